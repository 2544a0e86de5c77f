// Stand-in for DataFixerUpper's Codec: reads a value from, and writes it to, a data format through DynamicOps.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) { return DataResult.success(ops.createString(value)); }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) { return DataResult.success(ops.createBoolean(value)); }
    };
    Codec<Integer> INT = Primitive.number(Number::intValue);
    Codec<Long> LONG = Primitive.number(Number::longValue);
    Codec<Float> FLOAT = Primitive.number(Number::floatValue);
    Codec<Double> DOUBLE = Primitive.number(Number::doubleValue);

    static Codec<Integer> intRange(int min, int max) { return INT.validate(v -> v >= min && v <= max, min, max); }

    static Codec<Float> floatRange(float min, float max) { return FLOAT.validate(v -> v >= min && v <= max, min, max); }

    static Codec<Double> doubleRange(double min, double max) { return DOUBLE.validate(v -> v >= min && v <= max, min, max); }

    /** This codec, refusing values outside [min, max] both ways. */
    default Codec<A> validate(java.util.function.Predicate<A> inRange, Object min, Object max) {
        // DataFixerUpper's Codec.validate takes a function that returns a DataResult; this stub
        // takes a predicate, and uses the two bounds only to build the error message.
        Function<A, DataResult<A>> check = v -> inRange.test(v) ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return flatXmap(check, check);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, DataResult<S>> to, Function<? super S, DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).flatMap(to); }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
                return from.apply(value).flatMap(a -> self.encodeStart(ops, a));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(items -> {
                    List<A> out = new ArrayList<>();
                    for (T item : items) {
                        DataResult<A> one = self.parse(ops, item);
                        // Stops at the first element that fails and keeps no partial list, while
                        // DataFixerUpper's list codec goes on through the remaining elements and
                        // returns the good ones as a partial result.
                        if (one.isError()) return DataResult.error(() -> one.errorMessage().get());
                        out.add(one.getOrThrow());
                    }
                    return DataResult.success(List.copyOf(out));
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
                List<T> out = new ArrayList<>();
                for (A a : value) {
                    DataResult<T> one = self.encodeStart(ops, a);
                    if (one.isError()) return DataResult.error(() -> one.errorMessage().get());
                    out.add(one.getOrThrow());
                }
                return DataResult.success(ops.createList(out));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this, false, null); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return MapCodec.field(name, this, true, defaultValue); }

    /** The number codecs. */
    final class Primitive {
        private Primitive() {}

        static <A extends Number> Codec<A> number(Function<Number, A> convert) {
            return new Codec<>() {
                @Override
                public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(convert); }

                @Override
                public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return DataResult.success(ops.createNumeric(value)); }
            };
        }
    }
}
