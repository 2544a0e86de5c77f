/*
 * Holds the numeric rules behind the Ultraspace sky: which ring a biome belongs to, how per-ring
 * weights crossfade one tick at a time, and how the tower's glow and column fade with horizontal
 * distance and bearing. It also sets how the stratum effect fades with height. Every function is
 * stateless except stepRingWeights and snapRingWeights, which overwrite the caller's weight array
 * in place. The caller therefore owns that array, and its indexes must match the ring constants.
 */
package tech.zalretec.pebbles.ultraspace.client.sky

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * The Ultraspace sky's pure math (no GL, no MC types): ring crossfades, the megalopolis tower's
 * direction and glow falloff, the stratum fade, and shared helpers.
 */
@Environment(EnvType.CLIENT)
object SkyMath {
    // Ring indexes.
    const val RING_LANDING = 0
    const val RING_DEEP = 1
    const val RING_ABYSS = 2
    const val RING_MEGALOPOLIS = 3
    const val RING_COUNT = 4

    /** Ring ids, indexed by ring. */
    val RING_IDS = arrayOf("landing", "deep", "abyss", "megalopolis")

    /** The ring each Ultraspace biome path belongs to. */
    private val BIOME_RINGS = mapOf(
        "ultra_jungle" to RING_LANDING, "ultra_forest" to RING_LANDING, "ultra_desert" to RING_LANDING,
        "ultra_plant" to RING_DEEP, "ultra_crater" to RING_DEEP, "ultra_ruin" to RING_DEEP,
        "ultra_deep_sea" to RING_ABYSS, "ultra_dark_forest" to RING_ABYSS,
        "ultra_burst" to RING_MEGALOPOLIS,
    )

    /** The Ultraspace biome paths ([BIOME_RINGS] keys). */
    val KNOWN_BIOME_PATHS: Set<String> get() = BIOME_RINGS.keys

    /** The ring of a biome path, or -1 for an unknown path. */
    fun ringOfBiomePath(path: String): Int = BIOME_RINGS[path] ?: -1

    // --- crossfade ---

    /** Default number of ticks for a whole ring swap. */
    const val RING_BLEND_TICKS = 40

    /**
     * One crossfade tick: the active ring steps toward 1 at `1/[blendTicks]` per call and every
     * other ring steps toward 0 by the same amount; the weights are then renormalized in place
     * (or snapped to the target if they all cleared). No-op on an out-of-range [target].
     */
    fun stepRingWeights(weights: FloatArray, target: Int, blendTicks: Int = RING_BLEND_TICKS) {
        if (target !in weights.indices) return
        // Clamping blendTicks to at least 1 avoids dividing by zero. With the default 40 the step
        // is 0.025, so weights [1, 0, 0, 0] stepped toward ring 1 become [0.975, 0.025, 0, 0],
        // which already sum to 1. An all-zero array gets the step only on the target and
        // normalizes to 1 there in one call.
        val step = 1.0f / max(1, blendTicks)
        var sum = 0f
        for (i in weights.indices) {
            val w = if (i == target) min(1.0f, weights[i] + step) else max(0.0f, weights[i] - step)
            weights[i] = w
            sum += w
        }
        // Renormalizing keeps the weights summing to 1 while more than one ring is still fading;
        // this branch only avoids dividing by a near-zero sum.
        if (sum <= 1.0e-6f) {
            weights[target] = 1.0f
        } else {
            for (i in weights.indices) weights[i] /= sum
        }
    }

    /** Snap the weights to the active ring; an out-of-range [target] clears them all. */
    fun snapRingWeights(weights: FloatArray, target: Int) {
        for (i in weights.indices) weights[i] = if (i == target) 1.0f else 0.0f
    }

    // --- megalopolis tower ---

    /** Default tower position and the height of its top. */
    const val MEGALO_TOWER_X = 0.0
    const val MEGALO_TOWER_Z = -2100.0
    const val MEGALO_TOWER_TOP_Y = 192.0

    /** Full glow inside [TOWER_GLOW_FULL], easing to [TOWER_GLOW_FAINT_LEVEL] at [TOWER_GLOW_FAINT],
     *  then a [TOWER_GLOW_TAIL]-block tail to zero. */
    const val TOWER_GLOW_FULL = 400.0
    const val TOWER_GLOW_FAINT = 1500.0
    const val TOWER_GLOW_FAINT_LEVEL = 0.15
    const val TOWER_GLOW_TAIL = 1000.0

    /** The visible column's horizontal reach. */
    const val TOWER_COLUMN_RANGE = 600.0

    /** Altitude of the stratum band, and the height above it over which its effect fades out. */
    const val STRATUM_Y = 34.0
    const val STRATUM_FADE = 8.0

    /** Horizontal angle from the camera to the tower, `atan2(dx, dz)`, in radians. */
    fun towerBearing(
        camX: Double,
        camZ: Double,
        towerX: Double = MEGALO_TOWER_X,
        towerZ: Double = MEGALO_TOWER_Z,
    ): Double = atan2(towerX - camX, towerZ - camZ)

    /** Horizontal distance from the camera to the tower. */
    fun towerDistance(
        camX: Double,
        camZ: Double,
        towerX: Double = MEGALO_TOWER_X,
        towerZ: Double = MEGALO_TOWER_Z,
    ): Double {
        val dx = towerX - camX
        val dz = towerZ - camZ
        return sqrt(dx * dx + dz * dz)
    }

    /**
     * Glow strength from horizontal distance, continuous across all three zones. Example: 950
     * blocks gives t = 0.5 and smoothstep 0.5, so 0.575; 2000 blocks is halfway down the tail, so
     * 0.15 × 0.5 = 0.075; from 2500 blocks on the result is 0.
     */
    fun towerGlowIntensity(distance: Double): Float {
        if (distance <= TOWER_GLOW_FULL) return 1.0f
        if (distance <= TOWER_GLOW_FAINT) {
            val t = (distance - TOWER_GLOW_FULL) / (TOWER_GLOW_FAINT - TOWER_GLOW_FULL)
            return lerp(1.0f, TOWER_GLOW_FAINT_LEVEL.toFloat(), smoothstep(0.0f, 1.0f, t.toFloat()))
        }
        val tail = 1.0 - (distance - TOWER_GLOW_FAINT) / TOWER_GLOW_TAIL
        return (TOWER_GLOW_FAINT_LEVEL * tail.coerceIn(0.0, 1.0)).toFloat()
    }

    /** Angular half-width of the glow in radians: 25° far away, widening up to 180° up close. */
    fun towerGlowHalfWidth(distance: Double): Double {
        // Clamping the distance to at least 1 avoids dividing by zero. At 240 blocks the width is
        // 25 + 25 = 50°, and anything nearer than about 39 blocks hits the 180° cap.
        val deg = (25.0 + 6000.0 / max(distance, 1.0)).coerceIn(25.0, 180.0)
        return deg * PI / 180.0
    }

    /** Column opacity: fades in over the last 200 blocks of [TOWER_COLUMN_RANGE] and out when very close. */
    fun towerColumnAlpha(distance: Double): Float {
        // The two ramps multiply: 500 blocks gives far 0.5 and near 1, so alpha is 0.5; at 8
        // blocks or less, or at 600 or more, alpha is 0.
        val far = ((TOWER_COLUMN_RANGE - distance) / 200.0).coerceIn(0.0, 1.0)
        val near = ((distance - 8.0) / 24.0).coerceIn(0.0, 1.0)
        return (far * near).toFloat()
    }

    /** Cosine falloff from 1 at [bearing] to 0 at [halfWidth] away from it. */
    fun bearingFalloff(angle: Double, bearing: Double, halfWidth: Double): Float {
        // Wrapping first measures the shorter way round, so bearings just either side of ±PI count
        // as close; a zero halfWidth returns 0 here before any division.
        val d = abs(wrapAngle(angle - bearing))
        if (d >= halfWidth) return 0.0f
        return (0.5 + 0.5 * cos(PI * d / halfWidth)).toFloat()
    }

    /** Wrap an angle into `(-PI, PI]`. */
    fun wrapAngle(a: Double): Double {
        // Kotlin's % keeps the sign of a, leaving r in (-2PI, 2PI), and the two corrections bring
        // it into range; 3PI/2 becomes -PI/2.
        var r = a % (PI * 2)
        if (r <= -PI) r += PI * 2
        if (r > PI) r -= PI * 2
        return r
    }

    /**
     * Stratum factor: 1 at or below [STRATUM_Y], easing to 0 over [STRATUM_FADE] blocks above it.
     */
    fun stratumFactor(camY: Double): Float {
        if (camY <= STRATUM_Y) return 1.0f
        // Example: camY 38 gives t = 0.5 and a factor of 0.5; from 42 up, smoothstep clamps to 1,
        // so the factor is 0.
        val t = ((camY - STRATUM_Y) / STRATUM_FADE).toFloat()
        return 1.0f - smoothstep(0.0f, 1.0f, t)
    }

    // --- shared helpers ---

    fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t

    fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
        // Clamped ease 3t² − 2t³ with zero slope at both edges, so ramps start and stop without a
        // kink.
        val t = ((x - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
        return t * t * (3f - 2f * t)
    }

    /** Wrap [v] into `[-half, half)`. */
    fun wrapCentered(v: Float, half: Float): Float {
        val span = half * 2f
        // Shift by half, take the remainder, then lift a negative remainder by one span: v = -190
        // with half = 180 gives -10, then 350, then 170.
        var r = (v + half) % span
        if (r < 0f) r += span
        return r - half
    }

    /** The 8-bit channel of [rgb] starting at bit [shift], as a float in `[0, 1]`. */
    fun channel(rgb: Int, shift: Int): Float = ((rgb shr shift) and 0xFF) / 255f
}
