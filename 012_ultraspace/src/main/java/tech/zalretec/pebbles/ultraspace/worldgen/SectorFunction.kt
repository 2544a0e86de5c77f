/*
 * Exposes RingMath.sector as a serializable density function. Each evaluation passes the
 * position's x and z, the stored tuning and a lazily built warp sampler to RingMath.sector. The
 * visitor path copies the record around the mapped noise, and the codec supplies defaults and
 * range limits. Unlike RadialFunction there is no world scaling, so coreRadius is measured in the
 * same units as the position coordinates.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_6910
import net.minecraft.class_7243

/**
 * Density function carrying a domain-warped horizontal sector coordinate:
 * [RingMath.sector] of the position's horizontal coordinates with this
 * instance's tuning.
 *
 * Horizontal coords only, like [RadialFunction].
 */
data class SectorFunction(
    val noise: class_6910.class_7270,
    val warpAmplitude: Double,
    val warpLobes: Double,
    val coreRadius: Double,
    val coreValue: Double
) : class_6910.class_6913 {

    /**
     * Same sampler as RadialFunction's: built once per instance, with coordinates multiplied by
     * latticeScale(noise).
     */
    private val warp: WarpNoise by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val scale = latticeScale(noise)
        WarpNoise { x, y, z -> noise.method_42356(x * scale, y * scale, z * scale) }
    }

    /**
     * Inside coreRadius this returns coreValue without touching the noise.
     */
    override fun method_40464(pos: class_6910.class_6912): Double = RingMath.sector(
        pos.comp_371().toDouble(),
        pos.comp_373().toDouble(),
        warpAmplitude,
        warpLobes,
        coreRadius,
        coreValue,
        warp
    )

    /**
     * The copy keeps the tuning and gets a fresh lazy warp bound to the mapped noise.
     */
    override fun method_40469(visitor: class_6910.class_6915): class_6910 =
        visitor.apply(copy(noise = visitor.method_42358(noise)))

    // The wrapped sector coordinate and the core value both lie within [-1, 1].
    override fun comp_377(): Double = -1.0

    override fun comp_378(): Double = 1.0

    override fun method_41062(): class_7243<out class_6910> = CODEC_HOLDER

    companion object {
        /**
         * core_value is limited to [-1, 1], which keeps the core result within the bounds that
         * comp_377 and comp_378 report. warp_lobes 0 gives a sample circle of radius 0, so every
         * position adds the same warp at (0, 0, 0).
         */
        val CODEC: MapCodec<SectorFunction> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                class_6910.class_7270.field_38248.fieldOf("noise").forGetter { f -> f.noise },
                Codec.doubleRange(0.0, 1.0).optionalFieldOf(
                    "warp_amplitude",
                    0.14
                ).forGetter { f -> f.warpAmplitude },
                Codec.doubleRange(0.0, 64.0).optionalFieldOf(
                    "warp_lobes",
                    3.0
                ).forGetter { f -> f.warpLobes },
                Codec.doubleRange(0.0, 10000.0).optionalFieldOf(
                    "core_radius",
                    48.0
                ).forGetter { f -> f.coreRadius },
                Codec.doubleRange(-1.0, 1.0).optionalFieldOf(
                    "core_value",
                    0.0
                ).forGetter { f -> f.coreValue }
            ).apply(i) { n, amp, lobes, core, value ->
                SectorFunction(n, amp, lobes, core, value)
            }
        }

        /**
         * Built once from CODEC and shared by every instance through method_41062.
         */
        private val CODEC_HOLDER: class_7243<SectorFunction> = class_7243.method_42116(
            CODEC
        )
    }
}
