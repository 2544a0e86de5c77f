// Stand-in for Minecraft's DensityFunction: a value over block positions, with its codec.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

public interface class_6910 {
    double method_40464(class_6912 pos);

    class_6910 method_40469(class_6915 visitor);

    double comp_377();

    double comp_378();

    class_7243<? extends class_6910> method_41062();

    /** A block position the function is sampled at. */
    interface class_6912 {
        int comp_371();
        int comp_372();
        int comp_373();
    }

    /** A function with no inputs of its own besides noise. */
    interface class_6913 extends class_6910 {}

    /** Rebuilds a function tree, e.g. to bind noises to a world's seed. */
    interface class_6915 {
        class_6910 apply(class_6910 function);

        default class_7270 method_42358(class_7270 noise) { return noise; }
    }

    /** A noise with its parameters and (once bound) its sampler. Its codec reads the parameters
     * ({"firstOctave": n, "amplitudes": [..]}) and binds a sampler of seed 0. */
    record class_7270(class_6880<class_5216.class_5487> comp_662, class_5216 comp_663) {
        private static final Codec<class_5216.class_5487> PARAMETERS = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("firstOctave").forGetter(class_5216.class_5487::comp_516),
                Codec.DOUBLE.listOf().fieldOf("amplitudes").forGetter(class_5216.class_5487::comp_517)
        ).apply(i, class_5216.class_5487::new));

        public static final Codec<class_7270> field_38248 = PARAMETERS.xmap(
                p -> new class_7270(class_6880.method_40223(p), class_5216.method_39126(0L, p)),
                n -> n.comp_662().comp_349());

        public double method_42356(double x, double y, double z) { return comp_663 == null ? 0.0 : comp_663.method_30408(x, y, z); }
    }
}
