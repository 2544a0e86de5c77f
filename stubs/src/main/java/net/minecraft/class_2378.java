// Stand-in for Minecraft's Registry: a map from id to value, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Only the id is checked for duplicates here, so a value already registered under another
        // id is taken again and its reverse lookup moves to the new id; the game's registry
        // refuses a duplicate value, and a frozen registry refuses any new entry.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.method_29177());
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    /** Registers and answers the entry together with its key. */
    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        method_10230(registry, id, entry);
        return new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), entry);
    }

    /** The entry with its key, when registered. */
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        T value = byId.get(entryKey.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(entryKey, value));
    }

    public class_5321<? extends class_2378<T>> method_46765() { return key; }

    /** The entry, or the registry's default entry (null when it has none). */
    public T method_10223(class_2960 id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    public Set<class_2960> method_10235() { return byId.keySet(); }

    public Stream<T> method_10220() { return byId.values().stream(); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
