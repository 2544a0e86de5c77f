/*
 * Holds stateless ring geometry. radial turns a horizontal position into a warped, normalized
 * distance, and fade scales that warp down near the origin. sector gives a warped angle that wrap
 * folds back into range, and ringIndex maps a radial value onto RING_EDGES. The noise arrives as a
 * WarpNoise, so callers decide how coordinates reach the underlying sampler.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Pure ring geometry: the warped radial value, its amplitude fade, the warped
 * horizontal sector coordinate and the ring index derived from a radial value.
 */
object RingMath {
    /**
     * The radial value's range: [radial] clamps its result to
     * [RADIAL_MIN, RADIAL_MAX].
     */
    const val RADIAL_MIN = -1.0
    const val RADIAL_MAX = 1.5

    /**
     * Ring boundaries as normalized-radial values, where
     * `normalized(r) = 2r/radiusScale - 1`.
     */
    val RING_EDGES = doubleArrayOf(-0.5, 0.0, 0.5)

    /**
     * Domain-warped radial, normalized by [radiusScale]. The warp is sampled at
     * the horizontal coordinates divided by [warpPeriod] and its amplitude is
     * faded towards the origin over [fadeRadius].
     */
    fun radial(
        x: Double,
        z: Double,
        radiusScale: Double,
        warpAmplitude: Double,
        warpPeriod: Double,
        fadeRadius: Double,
        noise: WarpNoise
    ): Double {
        // Only x and z enter, so the result is a horizontal distance.
        val dist = sqrt(x * x + z * z)
        val fade = fade(dist, fadeRadius)
        // When either factor is zero the product is zero anyway, so skipping the sample leaves r
        // unchanged and avoids a noise call at the origin.
        val warp = if (fade != 0.0 && warpAmplitude != 0.0) {
            noise.sample(x / warpPeriod, 0.0, z / warpPeriod)
        } else {
            0.0
        }
        // Example: dist 1200, amplitude 90, fade 1, warp 0.5 gives r 1245. With radiusScale 2400
        // this normalizes to 2*1245/2400-1 = 0.0375.
        val r = dist + warpAmplitude * fade * warp
        // Normalize so that radius 0 maps to -1 and radiusScale maps to 1.
        return (2.0 * r / radiusScale - 1.0).coerceIn(RADIAL_MIN, RADIAL_MAX)
    }

    /** Amplitude fade: 0 at origin, 1 at and beyond [fadeRadius], quadratic in between. */
    fun fade(dist: Double, fadeRadius: Double): Double {
        // A non-positive radius disables the fade, so the warp acts at full strength even at the
        // origin.
        if (fadeRadius <= 0.0) return 1.0
        // Example: dist 160 with fadeRadius 320 gives t 0.5 and a fade of 0.25. Any dist of 320 or
        // more gives 1.
        val t = (dist / fadeRadius).coerceAtMost(1.0)
        return t * t
    }

    /**
     * Domain-warped horizontal sector coordinate `S ∈ [-1, 1)`: the angle around
     * the origin divided by π, warped by [noise] and folded back by [wrap].
     * Inside [coreRadius] (and at the origin itself) the result is [coreValue].
     *
     * The warp is sampled on a circle of radius `warpLobes / 2π` in the X/Z
     * noise plane, with the Y coordinate advancing with `log(1 + d/R)`, where
     * `R` is [coreRadius] but at least 1.
     */
    fun sector(
        x: Double,
        z: Double,
        warpAmplitude: Double,
        warpLobes: Double,
        coreRadius: Double,
        coreValue: Double,
        noise: WarpNoise
    ): Double {
        val dist = sqrt(x * x + z * z)
        // With coreRadius 0 this test never passes, so the next check handles the origin.
        if (dist < coreRadius) return coreValue
        if (dist == 0.0) return coreValue // the angle is undefined at the origin
        val theta = atan2(z, x)
        // atan2 lies in (-π, π], so s starts in (-1, 1].
        var s = theta / PI
        if (warpAmplitude != 0.0) {
            val a = warpLobes / (2.0 * PI)
            // Grows logarithmically with distance, so the warp pattern twists slowly outward.
            // Example: dist 48 with core 48 gives ln 2, about 0.693.
            val arg = ln(1.0 + dist / max(coreRadius, 1.0))
            // The samples lie on a circle in x/z, so θ = π and θ = -π hit the same point and the
            // warp stays continuous across the seam.
            s += warpAmplitude * noise.sample(
                cos(theta) * a,
                a * arg,
                sin(theta) * a
            )
        }
        // Example: s = 1.2 gives floor(2.2/2) = 1, so the result is -0.8. Also, s = 1 folds to -1.
        return wrap(s)
    }

    /** Fold any real onto `[-1, 1)` with period 2. */
    fun wrap(s: Double): Double = s - 2.0 * floor((s + 1.0) / 2.0)

    /**
     * The ring index for [radial]: `1` through `4`, one more than the number of
     * [RING_EDGES] that [radial] reaches.
     */
    fun ringIndex(radial: Double): Int {
        // Example: radial 0.2 reaches the edges -0.5 and 0.0 but not 0.5, so i is 2 and the ring
        // is 3. Radial -1 gives ring 1, and 1.5 gives ring 4.
        var i = 0
        while (i < RING_EDGES.size && radial >= RING_EDGES[i]) i++
        return i + 1
    }
}
