// Stand-in for DataFixerUpper's MapCodec: reads a value from, and writes it into, the named entries of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /**
     * Unlike DataFixerUpper, where decode reads a MapLike and encode writes through a
     * RecordBuilder, this stub works on plain maps, and encode puts entries into the given map and
     * returns it.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    /** This map codec as a codec of a whole map. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return ops.getMap(input).flatMap(map -> self.decode(ops, map)); }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return self.encode(value, ops, new LinkedHashMap<>()).map(ops::createMap);
            }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec, boolean optional, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T raw = input.get(name);
                if (raw == null) {
                    return optional ? DataResult.success(defaultValue) : DataResult.error(() -> "No key " + name + " in " + input.keySet());
                }
                DataResult<A> value = codec.parse(ops, raw);
                return value.isError() ? DataResult.error(() -> name + ": " + value.errorMessage().get()) : value;
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> out) {
                if (optional && java.util.Objects.equals(value, defaultValue)) return DataResult.success(out);
                return codec.encodeStart(ops, value).map(encoded -> {
                    out.put(name, encoded);
                    return out;
                });
            }
        };
    }
}
