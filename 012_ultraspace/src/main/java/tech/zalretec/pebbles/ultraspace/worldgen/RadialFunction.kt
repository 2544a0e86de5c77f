/*
 * Exposes RingMath.radial as a serializable density function. Each evaluation takes the position's
 * x and z and passes them, with the stored tuning and a lazily built warp sampler, to
 * RingMath.radial, returning its clamped value unchanged. The visitor path rebuilds the record
 * around the visitor-mapped noise. CODEC reads the tuning with range checks and defaults, and
 * CODEC_HOLDER wraps that codec for method_41062.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_6910
import net.minecraft.class_7243
import tech.zalretec.pebbles.ultraspace.config.WorldScale

/**
 * Density function carrying a domain-warped radial value: [RingMath.radial] of
 * the position's horizontal coordinates with this instance's tuning.
 *
 * Coordinates are `pos.x()`/`pos.z()` — horizontal only, so the function is
 * Y-independent.
 *
 * [worldScaled] controls whether [radiusScale] is multiplied by
 * [WorldScale.current].
 */
data class RadialFunction(
    val noise: class_6910.class_7270,
    val radiusScale: Double,
    val warpAmplitude: Double,
    val warpPeriod: Double,
    val warpFadeRadius: Double,
    val worldScaled: Boolean = true
) : class_6910.class_6913 {

    /**
     * Fixed at construction, so later changes to WorldScale.current() do not reach an existing
     * instance. For example, radiusScale 2400 with a current scale of 0.5 gives 1200; with
     * worldScaled false, 2400 is used as is.
     */
    private val effectiveRadiusScale: Double = if (worldScaled) radiusScale * WorldScale.current() else radiusScale

    /**
     * Built on first use. PUBLICATION lets racing threads each run the initializer while all of
     * them keep the first published sampler. Coordinates are multiplied by latticeScale(noise)
     * before the noise's method_42356 is called.
     */
    private val warp: WarpNoise by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val scale = latticeScale(noise)
        WarpNoise { x, y, z -> noise.method_42356(x * scale, y * scale, z * scale) }
    }

    /**
     * pos.comp_372() is never read, so every Y at one x/z gives the same value.
     */
    override fun method_40464(pos: class_6910.class_6912): Double = RingMath.radial(
        pos.comp_371().toDouble(),
        pos.comp_373().toDouble(),
        effectiveRadiusScale,
        warpAmplitude,
        warpPeriod,
        warpFadeRadius,
        warp
    )

    /**
     * copy runs the constructor again, so the new instance gets its own lazy warp bound to the
     * mapped noise. It also re-reads WorldScale.current() for effectiveRadiusScale.
     */
    override fun method_40469(visitor: class_6910.class_6915): class_6910 =
        visitor.apply(copy(noise = visitor.method_42358(noise)))

    // RingMath.radial clamps its result to [RADIAL_MIN, RADIAL_MAX].
    override fun comp_377(): Double = RingMath.RADIAL_MIN

    override fun comp_378(): Double = RingMath.RADIAL_MAX

    override fun method_41062(): class_7243<out class_6910> = CODEC_HOLDER

    companion object {
        /**
         * radius_scale and warp_period must be at least 1, so the divisions in RingMath.radial
         * never divide by zero. warp_amplitude 0 turns the warp off, while warp_fade_radius 0
         * applies it at full strength everywhere.
         */
        val CODEC: MapCodec<RadialFunction> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                class_6910.class_7270.field_38248.fieldOf("noise").forGetter { f -> f.noise },
                Codec.doubleRange(1.0, 1000000.0).optionalFieldOf(
                    "radius_scale",
                    2400.0
                ).forGetter { f -> f.radiusScale },
                Codec.doubleRange(0.0, 10000.0).optionalFieldOf(
                    "warp_amplitude",
                    90.0
                ).forGetter { f -> f.warpAmplitude },
                Codec.doubleRange(1.0, 1000000.0).optionalFieldOf(
                    "warp_period",
                    400.0
                ).forGetter { f -> f.warpPeriod },
                Codec.doubleRange(0.0, 1000000.0).optionalFieldOf(
                    "warp_fade_radius",
                    320.0
                ).forGetter { f -> f.warpFadeRadius },
                Codec.BOOL.optionalFieldOf("world_scaled", true).forGetter { f -> f.worldScaled }
            ).apply(i) { n, scale, amp, period, fade, scaled ->
                RadialFunction(n, scale, amp, period, fade, scaled)
            }
        }

        /**
         * Built once from CODEC and returned for every instance by method_41062.
         */
        private val CODEC_HOLDER: class_7243<RadialFunction> = class_7243.method_42116(
            CODEC
        )
    }
}
