// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2680 {
    /** {"Name": "ns:block", "Properties": {"name": "value"}}. */
    public static final Codec<class_2680> field_24734 = new Codec<>() {
        @Override
        public <T> DataResult<class_2680> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                if (!map.containsKey("Name")) return DataResult.error(() -> "No key Name in " + map.keySet());
                return ops.getStringValue(map.get("Name")).flatMap(name -> {
                    class_2960 id = class_2960.method_12829(name);
                    if (id == null || !class_7923.field_41175.method_10250(id)) return DataResult.error(() -> "Unknown block " + name);
                    class_2680 state = class_7923.field_41175.method_10223(id).method_9564();
                    if (!map.containsKey("Properties")) return DataResult.success(state);
                    DataResult<Map<String, T>> props = ops.getMap(map.get("Properties"));
                    if (props.isError()) return DataResult.error(() -> props.errorMessage().get());
                    // An unknown property name or a bad value fails the whole parse here, whereas
                    // the game's codec ignores names it does not know and falls back to the
                    // default value when a value is bad.
                    for (Map.Entry<String, T> e : props.getOrThrow().entrySet()) {
                        class_2769<?> property = state.method_26204().method_9595().method_11663(e.getKey());
                        if (property == null) return DataResult.error(() -> "Unknown property " + e.getKey() + " of " + name);
                        String text = ops.getStringValue(e.getValue()).result().orElse(null);
                        Optional<?> value = text == null ? Optional.empty() : property.method_11900(text);
                        if (value.isEmpty()) return DataResult.error(() -> "Bad value for " + e.getKey() + " of " + name);
                        state = state.withRaw(property, (Comparable<?>) value.get());
                    }
                    return DataResult.success(state);
                });
            });
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2680 state) {
            Map<String, T> out = new LinkedHashMap<>();
            out.put("Name", ops.createString(class_7923.field_41175.method_10221(state.method_26204()).toString()));
            if (!state.values.isEmpty()) {
                Map<String, T> props = new LinkedHashMap<>();
                state.values.forEach((p, v) -> props.put(p.method_11899(), ops.createString(((class_2769) p).method_11901(v))));
                out.put("Properties", ops.createMap(props));
            }
            return DataResult.success(ops.createMap(out));
        }
    };

    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(values);
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> Optional<T> method_28500(class_2769<T> property) { return Optional.ofNullable((T) values.get(property)); }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return withRaw(property, value);
    }

    /** The sibling state of the same block with that one value changed. */
    private class_2680 withRaw(class_2769<?> property, Comparable<?> value) {
        // Scans all of the block's states on each change, whereas the game looks the sibling state
        // up in a table it builds once; either way the result is one of the shared state objects.
        for (class_2680 other : block.method_9595().method_11662()) {
            boolean match = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : values.entrySet()) {
                Object wanted = e.getKey() == property ? value : e.getValue();
                if (!other.values.get(e.getKey()).equals(wanted)) { match = false; break; }
            }
            if (match) return other;
        }
        throw new IllegalArgumentException("No state of " + block + " with " + property + "=" + value);
    }

    public boolean method_26215() { return block instanceof class_2189; }

    /** Whether placing a block may replace this one (only air among the stand-in's blocks). */
    public boolean method_45474() { return method_26215(); }

    public int method_26213() { return block.settings().luminance.applyAsInt(this); }

    public boolean method_26229() { return block.method_9542(this); }

    public void method_26199(class_3218 world, class_2338 pos, class_5819 random) { block.method_9514(this, world, pos, random); }

    public class_265 method_26218(class_1922 world, class_2338 pos) { return block.method_9530(this, world, pos, class_3726.method_16194()); }

    /** Whether the given side of this block is a full solid square (here: the block's outline is a full cube). */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) { return method_26218(world, pos).isFullCube(); }

    public boolean method_26184(class_4538 world, class_2338 pos) { return block.method_9558(this, world, pos); }

    public int method_26195(class_1922 world, class_2338 pos, class_2350 direction) { return block.method_9524(this, world, pos, direction); }

    public class_2680 method_26186(class_2470 rotation) { return block.method_9598(this, rotation); }

    @Override
    public String toString() {
        // Starts with the bare block id, whereas the game's state text begins with Block{id}; any
        // properties follow as [name=value,...].
        StringBuilder s = new StringBuilder(String.valueOf(class_7923.field_41175.method_10221(block)));
        if (!values.isEmpty()) {
            s.append('[');
            values.forEach((p, v) -> s.append(p.method_11899()).append('=').append(v).append(','));
            s.setCharAt(s.length() - 1, ']');
        }
        return s.toString();
    }

    /** The colour the block shows on maps. */
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.settings().mapColor; }
}
