// Stand-in for Minecraft's ItemStack: an item, a count and the stack's data components.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    /**
     * A stack as a payload field: the count as a var-int (0 for the empty stack), then the stack as it is
     * saved (method_57376: id, count and the saved components that differ from the item's) as a tag tree.
     */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56438((stack, buf) -> {
        class_9135.writeVarInt(buf, stack.method_7947());
        if (!stack.method_7960()) class_2540.writeNbt(buf, stack.method_57376(null, new class_2487()));
    }, buf -> {
        if (class_9135.readVarInt(buf) <= 0) return field_8037;
        class_2520 saved = class_2540.readNbt(buf);
        return method_57360(null, saved).orElseThrow(() -> new IllegalStateException("Unknown item in " + saved));
    });

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(item.defaultComponents());
    }

    public class_1792 method_7909() { return isEmptyRaw() ? class_1802.field_8162 : item; }

    private boolean isEmptyRaw() { return item == class_1802.field_8162 || count <= 0; }

    public boolean method_7960() { return isEmptyRaw(); }

    public int method_7947() { return isEmptyRaw() ? 0 : count; }

    public void method_7939(int count) { this.count = count; }

    public void method_7933(int amount) { count += amount; }

    public void method_7934(int amount) { count -= amount; }

    public int method_7914() { return (Integer) components.getOrDefault(class_9334.field_50071, 1); }

    public class_1799 method_7972() {
        if (isEmptyRaw()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = method_7972();
        if (copy != field_8037) copy.count = count;
        return copy;
    }

    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public <T> T method_57381(class_9331<? extends T> type) { return (T) components.remove(type); }

    /** The custom name if set, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : item.method_7864(this);
    }

    public boolean method_7963() {
        return components.containsKey(class_9334.field_50072) && components.containsKey(class_9334.field_49629);
    }

    public int method_7919() { return method_57825(class_9334.field_49629, 0); }

    public void method_7974(int damage) { method_57379(class_9334.field_49629, Math.max(0, damage)); }

    public int method_7936() { return method_57825(class_9334.field_50072, 0); }

    public boolean method_7986() { return method_7963() && method_7919() > 0; }

    /** Same item and the same components. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    /** Same item, components and count. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    /** Saves the stack into prefix (a compound): id, count and the saved components that differ from the item's. */
    public class_2520 method_57376(class_7225.class_7874 registries, class_2520 prefix) {
        if (isEmptyRaw()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 tag = (class_2487) prefix;
        tag.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        tag.method_10569("count", count);
        class_2487 saved = new class_2487();
        components.forEach((type, value) -> {
            if (type.isSaved() && !Objects.equals(item.defaultComponents().get(type), value)) saved.method_10566(type.toString(), type.encode(value));
        });
        if (!saved.method_10541().isEmpty()) tag.method_10566("components", saved);
        return tag;
    }

    /** Loads a stack saved by method_57376; empty for an unknown item. */
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        if (!(nbt instanceof class_2487 tag)) return Optional.empty();
        class_2960 id = class_2960.method_12829(tag.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        if (item == null || item == class_1802.field_8162) return Optional.empty();
        class_1799 stack = new class_1799(item, tag.method_10550("count"));
        class_2487 saved = tag.method_10562("components");
        for (String name : saved.method_10541()) {
            class_9331<?> type = class_9331.saved(name);
            if (type != null) stack.components.put(type, type.decode(saved.method_10580(name)));
        }
        return Optional.of(stack);
    }

    public Map<class_9331<?>, Object> componentsView() { return new HashMap<>(components); }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }

    @Override
    public int hashCode() { return Objects.hash(item, count); }

    /** The stack's tick while it is in an entity's inventory. */
    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!isEmptyRaw()) item.method_7888(this, world, entity, slot, selected);
    }

    public class_1269 method_7981(class_1838 context) { return item.method_7884(context); }

    /** The stack's components over its item's defaults (writes go to this stack). */
    public class_9323 method_57353() { return new class_9335(item.method_57347(), components); }

    /** How the stack's components differ from its item's defaults. */
    public class_9326 method_57380() { return new class_9335(item.method_57347(), components).method_57940(); }

    /** Whether it shimmers: only enchanted stacks do, and nothing enchants here. */
    public boolean method_7958() { return false; }
}
