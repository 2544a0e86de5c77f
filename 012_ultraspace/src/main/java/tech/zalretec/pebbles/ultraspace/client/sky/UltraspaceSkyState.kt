/*
 * Keeps the client-side sky state for one dimension and advances it once per client tick, while
 * renderers read the public arrays and interpolate between previous and current values with a tick
 * delta. clientTick samples the biome at the camera or the camera entity and moves the per-ring
 * weights toward that biome's ring, snapping on the first hit after a level change. It eases the
 * accent color toward the biome's hue, reblends the fog tint from the weights, drifts the
 * meteoroids on a wrapped plane and rebuilds the aurora buffer from the tick count. Every current
 * array has a prev twin that is copied just before it is rewritten, so weight, lerpWrapped and
 * auroraAt blend only one tick's change.
 */
package tech.zalretec.pebbles.ultraspace.client.sky

import java.util.Random
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_310
import net.minecraft.class_4184
import net.minecraft.class_638

import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.client.TransitionEffects

/**
 * Client-side sky model for Ultraspace: per-ring blend weights driven by the
 * biome at the camera, the stratum accent color, the fog tint, the drifting
 * local meteoroids and the aurora curtains.
 */
@Environment(EnvType.CLIENT)
object UltraspaceSkyState {

    /** Per-ring blend weights, indexed by [SkyMath] ring ids. */
    val weights = FloatArray(SkyMath.RING_COUNT)
    /**
     * Holds the previous tick's weights; clientTick copies weights here before changing them, so
     * weight() blends only the latest step.
     */
    val prevWeights = FloatArray(SkyMath.RING_COUNT)
    /**
     * False until a valid ring has been seen in the current level; while false, the next ring is
     * snapped to rather than eased toward.
     */
    private var primed = false
    private var lastWorld: class_1937? = null

    /**
     * One mutable position reused on every tick instead of allocating a new one.
     */
    private val samplePos = class_2338.class_2339()

    private const val ACCENT_DEEP_SEA = 0x7FD8F0     // ultra_deep_sea accent
    private const val ACCENT_BULWARK = 0x4FE8C0      // ultra_dark_forest accent

    /** Per-ring fog-tint colors, indexed by [SkyMath] ring id. */
    private val ringTint = intArrayOf(
        11839702, 4605002, 659230, 1840648
    )

    /** Smoothed stratum accent color (0..1 per channel). */
    val accent = floatArrayOf(SkyMath.channel(ACCENT_DEEP_SEA, 16), SkyMath.channel(ACCENT_DEEP_SEA, 8), SkyMath.channel(ACCENT_DEEP_SEA, 0))
    /**
     * Starts equal to accent, so the color stays put until a biome with a known hue is sampled.
     */
    private val accentTarget = accent.copyOf()

    /** Fog tint RGB, blended from the ring tints by weight. */
    val fogTint = FloatArray(3)
    /**
     * Sums each ring tint scaled by its ring's weight and skips rings at zero or below, so with
     * every weight at zero the tint stays black. Example: weights of 0.75 and 0.25 on two rings
     * give three quarters of the first tint plus a quarter of the second in each channel.
     */
    private fun updateFogTint() {
        fogTint[0] = 0f; fogTint[1] = 0f; fogTint[2] = 0f
        for (r in 0 until SkyMath.RING_COUNT) {
            val w = weights[r]
            if (w <= 0f) continue
            val c = ringTint[r]
            fogTint[0] += SkyMath.channel(c, 16) * w
            fogTint[1] += SkyMath.channel(c, 8) * w
            fogTint[2] += SkyMath.channel(c, 0) * w
        }
    }

    /**
     * Linear blend for partial ticks: prev 0.2, current 0.6 and tickDelta 0.5 give 0.4.
     */
    fun weight(ring: Int, tickDelta: Float): Float = prevWeights[ring] + (weights[ring] - prevWeights[ring]) * tickDelta

    // Local meteoroids.
    const val METEOROID_COUNT = 10

    val mx = FloatArray(METEOROID_COUNT)
    val mz = FloatArray(METEOROID_COUNT)
    val my = FloatArray(METEOROID_COUNT)
    val prevMx = FloatArray(METEOROID_COUNT)
    val prevMz = FloatArray(METEOROID_COUNT)
    private val vx = FloatArray(METEOROID_COUNT)
    private val vz = FloatArray(METEOROID_COUNT)
    val nearness = FloatArray(METEOROID_COUNT)
    val size = FloatArray(METEOROID_COUNT)
    val rot = FloatArray(METEOROID_COUNT)
    val prevRot = FloatArray(METEOROID_COUNT)
    private val spin = FloatArray(METEOROID_COUNT)
    private val glintPhase = IntArray(METEOROID_COUNT)
    val glintFrame = IntArray(METEOROID_COUNT)

    // Aurora: three curtains of ribbon columns, rebuilt on the CPU each tick.
    const val CURTAINS = 3
    const val CURTAIN_SEGMENTS = 40
    const val COLUMN_STRIDE = 5            // x, z, y0, y1, edgeFade
    // Each curtain has CURTAIN_SEGMENTS + 1 columns.
    private const val AURORA_FLOATS = CURTAINS * (CURTAIN_SEGMENTS + 1) * COLUMN_STRIDE
    val aurora = FloatArray(AURORA_FLOATS)
    val prevAurora = FloatArray(AURORA_FLOATS)

    private val curtainCentre = floatArrayOf(0.35f, 2.45f, 4.3f)
    private var ticks = 0L

    init {
        // A fixed seed makes the meteoroid layout identical on every run. Nearer meteoroids move
        // faster and are larger: nearness 0.5 gives a speed of 0.00105 per tick and a size of
        // 1.75.
        val r = Random(0x5EEDL)
        repeat(METEOROID_COUNT) { i ->
            mx[i] = r.nextFloat() * 2f - 1f
            mz[i] = r.nextFloat() * 2f - 1f
            my[i] = 0.18f + r.nextFloat() * 0.62f
            nearness[i] = r.nextFloat()
            val speed = 0.0005f + 0.0011f * nearness[i]
            val bearing = r.nextFloat() * (Math.PI * 2).toFloat()
            vx[i] = sin(bearing) * speed
            vz[i] = cos(bearing) * speed
            size[i] = 0.9f + 1.7f * nearness[i]
            rot[i] = r.nextFloat() * (Math.PI * 2).toFloat()
            spin[i] = (0.004f + r.nextFloat() * 0.012f) * (if (r.nextBoolean()) 1f else -1f)
            glintPhase[i] = r.nextInt(16)
        }
        // Matching prev copies keep the first interpolated frame from jumping.
        System.arraycopy(mx, 0, prevMx, 0, METEOROID_COUNT)
        System.arraycopy(mz, 0, prevMz, 0, METEOROID_COUNT)
        System.arraycopy(rot, 0, prevRot, 0, METEOROID_COUNT)
        SkyMath.snapRingWeights(weights, 0)
        SkyMath.snapRingWeights(prevWeights, 0)
        updateFogTint()
        buildAurora(0L)
        System.arraycopy(aurora, 0, prevAurora, 0, AURORA_FLOATS)
    }

    fun clientTick(client: class_310) {
        val level: class_638? = client.field_1687
        // Any level change, including a change to null, clears primed, so the next sampled ring
        // snaps instead of easing away from the old level's weights.
        if (level !== lastWorld) {
            lastWorld = level
            primed = false
            if (level != null) UltraspaceClientConfig.load()
        }
        // Outside the target dimension nothing advances, so ticks and all animation stay frozen.
        if (level == null || level.method_27983() != TransitionEffects.ULTRA_DIM) return
        ticks++

        val cam: class_4184? = client.field_1773.method_19418()
        val cameraEntity: class_1297 = client.field_1719 ?: client.field_1724 ?: return
        // The sample position comes from the camera when cam.method_19332() is true, and from the
        // camera entity otherwise.
        if (cam != null && cam.method_19332()) {
            samplePos.method_10101(cam.method_19328())
        } else {
            samplePos.method_10101(cameraEntity.method_24515())
        }
        // Both stay -1 when the biome has no key or has a key from another namespace, and -1
        // leaves the weights and the accent target unchanged.
        var ring = -1
        var hue = -1
        level.method_23753(samplePos).method_40230().orElse(null)?.let { key ->
            if (key.method_29177().method_12836() == BuildConfig.MOD_ID) {
                val path = key.method_29177().method_12832()
                ring = SkyMath.ringOfBiomePath(path)
                hue = when (path) {
                    "ultra_deep_sea" -> ACCENT_DEEP_SEA
                    "ultra_dark_forest" -> ACCENT_BULWARK
                    else -> -1
                }
            }
        }

        // Copied before any change, so on a tick without a ring prev equals current and the
        // interpolated weight holds still.
        System.arraycopy(weights, 0, prevWeights, 0, weights.size)
        if (ring >= 0) {
            if (!primed) {
                SkyMath.snapRingWeights(weights, ring)
                // After a snap, prev is overwritten as well, so the render frame shows no blend
                // from the previous weights.
                System.arraycopy(weights, 0, prevWeights, 0, weights.size)
            } else {
                SkyMath.stepRingWeights(weights, ring)
            }
            primed = true
        }

        if (hue >= 0) {
            accentTarget[0] = SkyMath.channel(hue, 16)
            accentTarget[1] = SkyMath.channel(hue, 8)
            accentTarget[2] = SkyMath.channel(hue, 0)
        }
        val ease = 0.025f
        // Closes 5 percent of the remaining gap each tick: a full 1.0 gap shrinks to 0.95 after
        // one tick and to about 0.36 after twenty.
        for (c in 0..2) accent[c] += (accentTarget[c] - accent[c]) * ease * 2f
        updateFogTint()

        for (i in 0 until METEOROID_COUNT) {
            prevMx[i] = mx[i]; prevMz[i] = mz[i]; prevRot[i] = rot[i]
            // Positions wrap within a centered range of half-width 1, which is why renderers use
            // lerpWrapped for mx and mz.
            mx[i] = SkyMath.wrapCentered(mx[i] + vx[i], 1f)
            mz[i] = SkyMath.wrapCentered(mz[i] + vz[i], 1f)
            rot[i] += spin[i]
            // Toggles between 0 and 1 every 8 ticks, offset by glintPhase: ticks 10 with phase 7
            // gives 17 / 8 = 2, so frame 0.
            glintFrame[i] = ((((ticks + glintPhase[i]) / 8L) % 2L).toInt())
        }

        System.arraycopy(aurora, 0, prevAurora, 0, AURORA_FLOATS)
        buildAurora(ticks)
    }

    /** Shortest-path lerp across the wrapped [-1, 1] range. */
    fun lerpWrapped(prev: Float, cur: Float, t: Float): Float {
        // Takes the short way across the seam: prev 0.98 and cur -0.99 give d = -1.97, corrected
        // to 0.03, so t = 0.5 yields 0.995 instead of sweeping back across the whole range.
        var d = cur - prev
        if (d > 1f) d -= 2f
        if (d < -1f) d += 2f
        return prev + d * t
    }

    private fun buildAurora(t: Long) {
        val time = t.toFloat()
        // Write cursor that advances five floats per column in curtain-then-column order, matching
        // the layout of aurora.
        var w = 0
        for (c in 0 until CURTAINS) {
            // Independent phases so the curtains never sway in lockstep.
            val cf = c.toFloat()
            val centre = curtainCentre[c] + time * 0.0004f   // drift the whole field slowly
            val span = 1.2f                                  // radians each curtain arcs
            for (j in 0..CURTAIN_SEGMENTS) {
                val u = j.toFloat() / CURTAIN_SEGMENTS       // 0..1 along the arc
                val theta = centre + (u - 0.5f) * span
                // The radius sways between 81 and 95, the base between 9 and 19 and the height
                // between 17 and 35, so the top y1 lies between 26 and 54.
                val radius = 88f + 7f * sin(theta * 5f + time * 0.021f + cf)   // sway the radius
                // Ribbon height wanders along its length too — never a flat sheet.
                val base = 14f + 5f * sin(theta * 3f + time * 0.013f + cf * 1.7f)
                val height = 26f + 9f * sin(theta * 7f - time * 0.017f + cf)
                // Fade at both arc ends so curtains dissolve into the sky, not edges.
                val edge = sin(3.1415927f * u).pow(1.5f)
                val flicker = 0.65f + 0.35f * sin(theta * 11f + time * 0.05f + cf * 2.3f)
                // x takes the sine and z the cosine of theta, so theta 0 points along positive z.
                aurora[w++] = sin(theta) * radius
                aurora[w++] = cos(theta) * radius
                aurora[w++] = base
                aurora[w++] = base + height
                aurora[w++] = edge * flicker
            }
        }
    }

    /** Interpolated aurora float [i] for the render frame. */
    fun auroraAt(i: Int, tickDelta: Float): Float = prevAurora[i] + (aurora[i] - prevAurora[i]) * tickDelta

    /**
     * Counts a weight as visible only when its magnitude exceeds 0.004, so tiny leftovers from
     * easing can be skipped.
     */
    fun visible(w: Float) = abs(w) > 0.004f
}
