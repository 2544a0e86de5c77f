// Stand-in for Minecraft's BlockStateProvider: picks the block state to place at a position. Only the simple
// provider (one state) is known: {"type": "minecraft:simple_state_provider", "state": {...}}.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_4651 {
    private static final String SIMPLE = "minecraft:simple_state_provider";

    /**
     * Only the simple provider parses or encodes here, and every other type gives an error result,
     * unlike Minecraft's codec, which also handles weighted, noise, rotated and other provider
     * types.
     */
    public static final Codec<class_4651> field_24937 = new Codec<>() {
        @Override
        public <T> DataResult<class_4651> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                String type = map.containsKey("type") ? ops.getStringValue(map.get("type")).result().orElse("") : "";
                if (!type.equals(SIMPLE)) return DataResult.error(() -> "Unknown block state provider type " + type);
                if (!map.containsKey("state")) return DataResult.error(() -> "No key state in " + map.keySet());
                return class_2680.field_24734.parse(ops, map.get("state")).map(class_4651::method_38433);
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_4651 value) {
            if (!(value instanceof class_4656 simple)) return DataResult.error(() -> "Cannot encode " + value);
            return class_2680.field_24734.encodeStart(ops, simple.state).map(state -> {
                Map<String, T> out = new LinkedHashMap<>();
                out.put("type", ops.createString(SIMPLE));
                out.put("state", state);
                return ops.createMap(out);
            });
        }
    };

    public static class_4656 method_38432(class_2248 block) { return new class_4656(block.method_9564()); }

    public static class_4656 method_38433(class_2680 state) { return new class_4656(state); }

    public abstract class_2680 method_23455(class_5819 random, class_2338 pos);

    /** Always the same state. */
    public static class class_4656 extends class_4651 {
        private final class_2680 state;

        public class_4656(class_2680 state) { this.state = state; }

        @Override
        public class_2680 method_23455(class_5819 random, class_2338 pos) { return state; }
    }
}
