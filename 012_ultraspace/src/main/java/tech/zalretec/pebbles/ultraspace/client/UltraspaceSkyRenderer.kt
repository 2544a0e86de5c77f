/*
 * Draws a layered sky around the camera every frame. render sets depth and blend state, loads the
 * world position matrix into the shared matrices stack, and calls the layer helpers in a fixed
 * order. It then restores the state. Layer strengths come from four phase weights in
 * UltraspaceSkyState, times a visibility factor from camera height when stratum fog is on. Each
 * helper reads the current matrix, fills a buffer from begin and submits it through draw. Additive
 * helpers switch the blend function and reset it before returning. Star geometry and trig tables
 * are computed once and reused every frame.
 */
package tech.zalretec.pebbles.ultraspace.client

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import java.util.Random
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.minecraft.class_243
import net.minecraft.class_286
import net.minecraft.class_287
import net.minecraft.class_289
import net.minecraft.class_290
import net.minecraft.class_293
import net.minecraft.class_310
import net.minecraft.class_3532
import net.minecraft.class_4587
import net.minecraft.class_638
import net.minecraft.class_757
import net.minecraft.class_7833
import net.minecraft.class_9801
import org.joml.Matrix4f
import tech.zalretec.pebbles.ultraspace.client.sky.SkyMath
import tech.zalretec.pebbles.ultraspace.client.sky.TowerTarget
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceClientConfig
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceSkyState

/**
 * Renders the sky of the ultraspace dimension each frame.
 *
 * Layers, in draw order:
 *
 *  1. [drawNightOverlay] - a translucent near-black cube that darkens the backdrop.
 *  2. [drawStars] - a fixed seeded star field with a shared slow rotation.
 *  3. [drawZenithDome] - a sky-tinted gradient cap over the zenith.
 *  4. [drawHorizonBand] - a sky-tinted band around the horizon with a drifting wavy top.
 *  5. [drawMeteoroids] - tinted rhombus glints with a white core and camera parallax.
 *  6. [drawAurora] - additive curtain ribbons.
 *  7. [drawTowerGlow] - a gold glow and column toward the tower.
 *
 * Layers 1 and 3-7 are weighted by the phase weights of [UltraspaceSkyState]; with the sky
 * option off only the stars and the horizon band are drawn.
 */
@Environment(EnvType.CLIENT)
object UltraspaceSkyRenderer : DimensionRenderingRegistry.SkyRenderer {

    /**
     * Sets the size of starGeometry exactly: 1100 stars × 4 corners × 3 floats = 13200 floats.
     */
    private const val STAR_COUNT = 1100
    /**
     * The horizon band is a ring of this radius from y -28 up to a wavy top. With the sky option
     * off the top is 52, and the wave moves each top vertex between 52 × 0.55 = 28.6 and 52.
     */
    private const val HORIZON_RADIUS = 100f
    private const val HORIZON_BOTTOM = -28f
    private const val HORIZON_TOP = 52f
    /**
     * The dome tables hold DOME_SEGMENTS + 1 entries. The last entry is at angle 2π, the same
     * point as entry 0, so segment i to i + 1 closes the ring without a modulo.
     */
    private const val DOME_SEGMENTS = 32
    /**
     * Shared by the horizon band and the tower glow, which both walk GLOW_SEGMENTS segments over
     * GLOW_SEGMENTS + 1 table entries.
     */
    private const val GLOW_SEGMENTS = 72
    /**
     * Meteoroids sit on a sphere of this radius, inside the star sphere of SKY_RADIUS + 15 = 105.
     */
    private const val METEOROID_RADIUS = 95f

    /**
     * Stars use this radius plus 15. The tower glow ring and column are placed at exactly this
     * radius.
     */
    private const val SKY_RADIUS = 90f

    /**
     * Built on the first drawStars call. The same array is then re-sent every frame, and only the
     * matrix changes.
     */
    private val starGeometry: FloatArray by lazy { buildStars() }

    // Trig tables built once at class load instead of per frame.
    private val glowSin = FloatArray(GLOW_SEGMENTS + 1) { i ->
        Math.sin(i.toDouble() / GLOW_SEGMENTS * Math.PI * 2.0).toFloat()
    }
    private val glowCos = FloatArray(GLOW_SEGMENTS + 1) { i ->
        Math.cos(i.toDouble() / GLOW_SEGMENTS * Math.PI * 2.0).toFloat()
    }
    /**
     * Raw angles in radians, 0 to 2π. Used for the horizon wave and for SkyMath.bearingFalloff,
     * which take doubles.
     */
    private val glowAngle = DoubleArray(GLOW_SEGMENTS + 1) { i ->
        i.toDouble() / GLOW_SEGMENTS * Math.PI * 2.0
    }
    /**
     * Same layout as the glow tables, at dome resolution. Entry DOME_SEGMENTS equals entry 0.
     */
    private val domeSin = FloatArray(DOME_SEGMENTS + 1) { i ->
        Math.sin(i.toDouble() / DOME_SEGMENTS * Math.PI * 2.0).toFloat()
    }
    private val domeCos = FloatArray(DOME_SEGMENTS + 1) { i ->
        Math.cos(i.toDouble() / DOME_SEGMENTS * Math.PI * 2.0).toFloat()
    }
    /**
     * At full nearness, walking 2500 blocks along x shifts a meteoroid's x by 1.0 before
     * SkyMath.wrapCentered. At nearness 0 the factor is a quarter of that.
     */
    private const val METEOROID_PARALLAX = 0.0004f
    /**
     * Gold tint shared by the tower glow band and the column.
     */
    private const val GOLD_R = 1.00f
    private const val GOLD_G = 0.835f
    private const val GOLD_B = 0.31f

    // Per-glow-vertex bearing falloffs, reused every frame (buffer reuse).
    private val glowFalloff = FloatArray(GLOW_SEGMENTS + 1)

    /**
     * One stack reused by every layer and every frame. render brackets the frame with a matching
     * pair of calls, and drawStars brackets its rotations the same way, so layers drawn after the
     * stars read the unrotated matrix.
     */
    private val matrices = class_4587()

    /**
     * Returns before touching any render state when there is no world, so nothing needs restoring
     * on that path.
     */
    override fun render(context: WorldRenderContext) {
        val client = class_310.method_1551()
        val world: class_638 = client.field_1687 ?: return
        // The same tick value drives world queries and the per-layer interpolation between ticks.
        val tick = context.tickCounter().method_60637(false)
        val cameraPos: class_243 = context.camera().method_19326()
        val sky = world.method_23777(cameraPos, tick)
        val skyR = sky.field_1352.toFloat()
        val skyG = sky.field_1351.toFloat()
        val skyB = sky.field_1350.toFloat()
        // Keeps star brightness in [0.42, 1]. For example, a returned 0 gives 0.42, 0.3 gives
        // 0.72, and 0.7 or more gives 1.
        val starBase = class_3532.method_15363(world.method_23787(tick) + 0.42f, 0.42f, 1f)

        val cfg = UltraspaceClientConfig

        // Stratum fog dims every layer by the camera's stratum factor (from its height).
        val stratum = if (cfg.stratumFog) SkyMath.stratumFactor(cameraPos.field_1351) else 0f
        // For example, a stratum factor of 0.5 gives vis = 0.575.
        val vis = 1f - stratum * 0.85f  // never dims below 15%

        // The sky sets its own depth/blend/shader state and restores it at the end.
        RenderSystem.depthMask(false)
        // Depth writes stay off for the whole sky, so draw order alone decides which layer covers
        // which.
        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        // One shader for every layer. All buffers carry position and colour per vertex, and alpha
        // gradients come only from those colours.
        RenderSystem.setShader { class_757.method_34540() }
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)

        matrices.method_22903()
        // Start from the world render's position matrix.
        matrices.method_23760().method_23761().set(context.positionMatrix())

        // The fixed gain 1.35, alpha 0.8 and top 52 are the same values the phase blend below
        // yields when only wD is 1.
        if (!cfg.sky) {
            // Sky layers off: only the stars and a fixed-strength horizon band.
            drawStars(world.method_8510(), tick, starBase * vis, skyR, skyG, skyB)
            drawHorizonBand(world.method_8510(), tick, skyR, skyG, skyB, 1.35f, 0.8f * vis, HORIZON_TOP)
        } else {
            // The weights are read by index 0 to 3. Each strength below is a weighted sum of them.
            // For example, only wD = 1 gives nativeDays 0.9, bandGain 1.35 and bandTop 52.
            val wL = UltraspaceSkyState.weight(SkyMath.RING_LANDING, tick)
            val wD = UltraspaceSkyState.weight(SkyMath.RING_DEEP, tick)
            val wA = UltraspaceSkyState.weight(SkyMath.RING_ABYSS, tick)
            val wM = UltraspaceSkyState.weight(SkyMath.RING_MEGALOPOLIS, tick)

            // Darken the backdrop as the last phase takes over.
            if (UltraspaceSkyState.visible(wM)) {
                drawNightOverlay(0.78f * wM)
            }
            // Star strength per phase.
            val nativeDays = wL * 1.00f + wD * 0.90f + wA * 0.45f + wM * 0.30f
            drawStars(world.method_8510(), tick, starBase * nativeDays * vis, skyR, skyG, skyB)
            if (UltraspaceSkyState.visible(wD)) {
                drawZenithDome(skyR, skyG, skyB, wD * vis)
            }
            // Gain multiplies the sky colour before clamping, so values above 1 brighten the band
            // toward white.
            val bandGain = wL * 1.60f + wD * 1.35f + wA * 1.20f + wM * 1.00f
            val bandAlpha = (wL * 0.95f + wD * 0.80f + wA * 0.45f + wM * 0.25f) * vis
            // Band height per phase, relative to HORIZON_TOP.
            val bandTop = HORIZON_TOP * (wL * 1.20f + wD * 1.00f + wA * 0.90f + wM * 0.80f)
            drawHorizonBand(world.method_8510(), tick, skyR, skyG, skyB, bandGain, bandAlpha, bandTop)
            // Meteoroids and the zenith dome share the wD gate and weight.
            if (cfg.meteoroids && UltraspaceSkyState.visible(wD)) drawMeteoroids(tick, cameraPos.field_1352, cameraPos.field_1350, wD * vis)
            if (cfg.aurora && UltraspaceSkyState.visible(wA)) {
                drawAurora(tick, wA * vis)
            }
            // The tower glow shows partly in the aurora phase and fully in the last phase.
            val towerGain = 0.6f * wA + wM
            // For example, wA = 1 alone gives a gain of 0.6, and wM = 1 alone gives 1.0.
            if (cfg.towerGlow && UltraspaceSkyState.visible(towerGain)) {
                drawTowerGlow(cameraPos.field_1352, cameraPos.field_1351, cameraPos.field_1350, towerGain * vis)
            }
        }

        // The default blend function is restored here as well as inside the additive layers. Depth
        // writes are re-enabled last so whatever renders next writes depth again.
        matrices.method_22909()
        RenderSystem.defaultBlendFunc()
        RenderSystem.disableBlend()
        RenderSystem.depthMask(true)
    }

    /**
     * Callers using the default mode emit vertices in groups of four per shape. The dome fan
     * passes field_27381 and emits one centre vertex followed by a ring.
     */
    private fun begin(mode: class_293.class_5596 = class_293.class_5596.field_27382): class_287 =
        class_289.method_1348().method_60827(mode, class_290.field_1576)

    /**
     * Each layer calls this once for every buffer it began, after its last vertex.
     */
    private fun draw(buffer: class_287) {
        val built: class_9801 = buffer.method_60794() ?: return
        class_286.method_43433(built)
    }

    /**
     * SRC_ALPHA, ONE adds colour × alpha onto what is already drawn, so overlapping glow brightens
     * instead of covering. Callers must call RenderSystem.defaultBlendFunc afterwards, as
     * drawAurora and drawTowerGlow do.
     */
    private fun additive() {
        RenderSystem.blendFunc(
            GlStateManager.class_4535.SRC_ALPHA,
            GlStateManager.class_4534.ONE
        )
    }

    /** Seeded star quads on a sphere of radius 105, each facing the origin with a random roll; xyz per vertex. */
    private fun buildStars(): FloatArray {
        // A fixed seed yields the same star field on every run.
        val random = Random(10842L)
        val out = FloatArray(STAR_COUNT * 4 * 3)
        var w = 0
        var made = 0
        // Rejection sampling: a point in the cube is kept only inside the unit ball and away from
        // the centre, then normalised. This gives evenly spread directions. The size is drawn
        // before the rejection test, so rejected samples still use up random values, and
        // reordering these calls changes the whole field.
        while (made < STAR_COUNT) {
            var x = random.nextDouble() * 2 - 1
            var y = random.nextDouble() * 2 - 1
            var z = random.nextDouble() * 2 - 1
            // Size spread: most stars are small, about one in 24 may be larger.
            val size = 0.12 + random.nextDouble() * if (random.nextInt(24) == 0) 0.40 else 0.14
            val d2 = x * x + y * y + z * z
            // Points near the centre are rejected as well, so the 1 / sqrt(d2) scale below never
            // divides by a tiny length.
            if (d2 >= 1.0 || d2 <= 1e-4) continue
            val scale = 1.0 / sqrt(d2)
            x *= scale; y *= scale; z *= scale
            val dist = SKY_RADIUS + 15.0
            val cx = x * dist
            val cy = y * dist
            val cz = z * dist
            // Pitch is measured from the +y axis, so a star straight overhead has pitch 0. The
            // star's direction is (sin pitch · sin yaw, cos pitch, sin pitch · cos yaw).
            val yaw = atan2(x, z)
            val pitch = atan2(sqrt(x * x + z * z), y)
            val roll = random.nextDouble() * Math.PI * 2
            val sinYaw = Math.sin(yaw)
            val cosYaw = Math.cos(yaw)
            val sinPitch = Math.sin(pitch)
            val cosPitch = Math.cos(pitch)
            val sinRoll = Math.sin(roll)
            val cosRoll = Math.cos(roll)
            // Corners 0 to 3 give (ox, oy) = (-1, -1), (-1, 1), (1, 1), (1, -1) times size, so the
            // four vertices walk around the square in order.
            for (corner in 0..3) {
                val ox = ((corner and 2) - 1) * size
                val oy = (((corner + 1) and 2) - 1) * size
                val ax = ox * cosRoll - oy * sinRoll
                val ay = oy * cosRoll + ox * sinRoll
                // ax runs along the tangent (-cos pitch · sin yaw, sin pitch, -cos pitch · cos
                // yaw), and ay along the horizontal tangent (-cos yaw, 0, sin yaw). Both are
                // perpendicular to the star's direction, so each quad faces the origin.
                val up = ax * sinPitch
                val fwd = -ax * cosPitch
                out[w++] = (cx + (fwd * sinYaw - ay * cosYaw)).toFloat()
                out[w++] = (cy + up).toFloat()
                out[w++] = (cz + (ay * sinYaw + fwd * cosYaw)).toFloat()
            }
            made++
        }
        return out
    }

    private fun drawStars(worldTime: Long, tickDelta: Float, alpha: Float, skyR: Float, skyG: Float, skyB: Float) {
        // Every layer skips drawing below an alpha of 0.004, since such a layer adds nothing
        // visible.
        if (alpha <= 0.004f) return
        // 0.0018 radians per tick: the first rotation completes a turn in about 3491 ticks. The
        // third rotation runs at 0.35 of that rate after a fixed 22 degree tilt.
        val spin = ((worldTime.toDouble() + tickDelta) * 0.0018).toFloat()
        matrices.method_22903()
        matrices.method_22907(class_7833.field_40716.rotation(spin))
        matrices.method_22907(class_7833.field_40714.rotationDegrees(22f))
        matrices.method_22907(class_7833.field_40718.rotation(spin * 0.35f))
        // Blue-white bias, slightly tinted by the sky colour.
        val r = 0.78f + skyR * 0.22f
        // With a black sky the stars are (0.78, 0.80, 0.88), and with a white sky they are full
        // white.
        val g = 0.80f + skyG * 0.20f
        val b = 0.88f + skyB * 0.12f
        val a = class_3532.method_15363(alpha, 0f, 1f)
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        val buffer = begin()
        var i = 0
        // Three floats make one vertex, and each run of four vertices forms one star quad.
        while (i < starGeometry.size) {
            buffer.method_22918(matrix, starGeometry[i], starGeometry[i + 1], starGeometry[i + 2]).method_22915(r, g, b, a)
            i += 3
        }
        draw(buffer)
        matrices.method_22909()
    }

    private fun drawHorizonBand(worldTime: Long, tickDelta: Float, skyR: Float, skyG: Float, skyB: Float, gain: Float, alpha: Float, top: Float) {
        // Uses the same skip threshold as the other layers.
        if (alpha <= 0.004f) return
        // Slowly drifting wave along the top edge of the band.
        val phase = (worldTime.toDouble() + tickDelta) * 0.004
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        val buffer = begin()
        // Sky-tinted colour: full alpha at the bottom, fading to transparent at the wavy top.
        val r = class_3532.method_15363(skyR * gain + 0.05f, 0f, 1f)
        val g = class_3532.method_15363(skyG * gain + 0.05f, 0f, 1f)
        val b = class_3532.method_15363(skyB * gain + 0.08f, 0f, 1f)
        val a = class_3532.method_15363(alpha, 0f, 1f)
        for (seg in 0 until GLOW_SEGMENTS) {
            val x0 = glowSin[seg] * HORIZON_RADIUS
            val z0 = glowCos[seg] * HORIZON_RADIUS
            val x1 = glowSin[seg + 1] * HORIZON_RADIUS
            val z1 = glowCos[seg + 1] * HORIZON_RADIUS
            // The factor ranges from 0.55 to 1.0 of top. For example, with top 52 a crest sits at
            // 52 and a trough at 28.6.
            val t0 = top * (0.55f + 0.45f * (0.5f + 0.5f * sin(glowAngle[seg] * 3f + phase).toFloat()))
            val t1 = top * (0.55f + 0.45f * (0.5f + 0.5f * sin(glowAngle[seg + 1] * 3f + phase).toFloat()))
            // Bottom vertices carry the band alpha and top vertices carry 0. The order x0, x1 at
            // the bottom, then x1, x0 at the top, keeps each quad's corners in a loop.
            buffer.method_22918(matrix, x0, HORIZON_BOTTOM, z0).method_22915(r, g, b, a)
            buffer.method_22918(matrix, x1, HORIZON_BOTTOM, z1).method_22915(r, g, b, a)
            buffer.method_22918(matrix, x1, t1, z1).method_22915(r, g, b, 0f)
            buffer.method_22918(matrix, x0, t0, z0).method_22915(r, g, b, 0f)
        }
        draw(buffer)
    }

    /** Zenith dome: a fan cap from the zenith down to 65 degrees elevation, and a skirt ring
     *  below it that fades out toward 35 degrees. Alpha scales with [weight]. */
    private fun drawZenithDome(skyR: Float, skyG: Float, skyB: Float, weight: Float) {
        // Uses the same skip threshold as the other layers.
        if (weight <= 0.004f) return
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        // The tint is brighter than the horizon band (gain 1.3), with small offsets so the dome
        // shows under a dark sky.
        val r = class_3532.method_15363(skyR * 1.3f + 0.06f, 0f, 1f)
        val g = class_3532.method_15363(skyG * 1.3f + 0.06f, 0f, 1f)
        val b = class_3532.method_15363(skyB * 1.3f + 0.04f, 0f, 1f)
        val aTop = 0.55f * weight
        val aMid = 0.30f * weight
        // At radius 100 the cap edge sits at y ≈ 90.6 with ring radius ≈ 42.3, and the skirt's
        // outer edge at y ≈ 57.4 with radius ≈ 81.9.
        val innerY = HORIZON_RADIUS * sin(Math.toRadians(65.0)).toFloat()
        val innerR = HORIZON_RADIUS * cos(Math.toRadians(65.0)).toFloat()
        val outerY = HORIZON_RADIUS * sin(Math.toRadians(35.0)).toFloat()
        val outerR = HORIZON_RADIUS * cos(Math.toRadians(35.0)).toFloat()
        val fan = begin(class_293.class_5596.field_27381)
        // The fan centre is the zenith at full top alpha. The ring is walked from DOME_SEGMENTS
        // down to 0, and both ends share an angle, so the cap closes.
        fan.method_22918(matrix, 0f, HORIZON_RADIUS, 0f).method_22915(r, g, b, aTop)
        for (i in DOME_SEGMENTS downTo 0) {
            fan.method_22918(matrix, domeSin[i] * innerR, innerY, domeCos[i] * innerR).method_22915(r, g, b, aMid)
        }
        draw(fan)
        val skirt = begin()
        // The skirt's inner edge uses the same positions and alpha aMid as the fan rim, so the two
        // meet without a seam before fading to 0 at the outer edge.
        for (i in 0 until DOME_SEGMENTS) {
            skirt.method_22918(matrix, domeSin[i] * outerR, outerY, domeCos[i] * outerR).method_22915(r, g, b, 0f)
            skirt.method_22918(matrix, domeSin[i + 1] * outerR, outerY, domeCos[i + 1] * outerR).method_22915(r, g, b, 0f)
            skirt.method_22918(matrix, domeSin[i + 1] * innerR, innerY, domeCos[i + 1] * innerR).method_22915(r, g, b, aMid)
            skirt.method_22918(matrix, domeSin[i] * innerR, innerY, domeCos[i] * innerR).method_22915(r, g, b, aMid)
        }
        draw(skirt)
    }

    /**
     * Meteoroids: each slot draws a tinted rhombus with a smaller white core on a sphere around the
     * camera, interpolated between ticks, offset by camera parallax and faded out near the wrap edge.
     */
    private fun drawMeteoroids(tickDelta: Float, camX: Double, camZ: Double, weight: Float) {
        // Uses the same skip threshold as the other layers.
        if (weight <= 0.004f) return
        val s = UltraspaceSkyState
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        val buffer = begin()
        // A fixed ten slots, read by index from the arrays in UltraspaceSkyState.
        for (i in 0 until UltraspaceSkyState.METEOROID_COUNT) {
            val near = s.nearness[i]
            // Nearer meteoroids parallax more.
            val parallax = METEOROID_PARALLAX * (0.25f + 0.75f * near)
            // The position is interpolated between the previous and current tick with
            // s.lerpWrapped, shifted against camera movement, then wrapped by
            // SkyMath.wrapCentered.
            val px = SkyMath.wrapCentered(s.lerpWrapped(s.prevMx[i], s.mx[i], tickDelta) - (camX.toFloat() * parallax), 1f)
            val pz = SkyMath.wrapCentered(s.lerpWrapped(s.prevMz[i], s.mz[i], tickDelta) - (camZ.toFloat() * parallax), 1f)
            val py = s.my[i]
            // Alpha is full while both offsets stay within 0.72 and falls to zero at 1. For
            // example, max(|px|, |pz|) = 0.86 gives smoothstep 0.5, so edge = 0.5.
            val edge = 1f - SkyMath.smoothstep(0.72f, 1f, max(abs(px), abs(pz)))
            // Far meteoroids keep 0.55 of the alpha, and fully near ones keep all of it.
            val alpha = 0.9f * edge * weight * (0.55f + 0.45f * near)
            if (alpha <= 0.004f) continue
            // Normalising projects the point onto the sphere of METEOROID_RADIUS.
            val len = sqrt(px * px + py * py + pz * pz)
            val dx = px / len; val dy = py / len; val dz = pz / len
            val cx = dx * METEOROID_RADIUS
            val cy = dy * METEOROID_RADIUS
            val cz = dz * METEOROID_RADIUS
            // Right is the horizontal tangent (dz, 0, -dx) / hl. Up completes the frame toward +y.
            // The clamp keeps the division finite when a meteoroid sits straight overhead.
            val hl = sqrt(dx * dx + dz * dz).coerceAtLeast(1e-4f)
            val rx = dz / hl
            val rz = -dx / hl
            val ux = -dx * dy / hl; val uy = hl; val uz = -dz * dy / hl
            // Rotation is interpolated linearly between ticks, unlike the wrapped position.
            val rot = s.prevRot[i] + (s.rot[i] - s.prevRot[i]) * tickDelta
            val cr = cos(rot.toDouble()).toFloat(); val sr = sin(rot.toDouble()).toFloat()
            val size = s.size[i]
            // Glint frames shift the tint from (0.79, 0.72, 1) to (0.88, 0.98, 1). The white core
            // at 0.42 size is emitted after the tinted shape, so it blends on top.
            val glint = s.glintFrame[i] == 1
            emitRhombus(buffer, matrix, cx, cy, cz, rx, rz, ux, uy, uz, cr, sr, size,
                if (glint) 0.88f else 0.79f, if (glint) 0.98f else 0.72f, 1f, alpha)
            emitRhombus(buffer, matrix, cx, cy, cz, rx, rz, ux, uy, uz, cr, sr, size * 0.42f,
                1f, 1f, 1f, alpha)
        }
        draw(buffer)
    }

    /** One rhombus quad centred at (cx, cy, cz), rotated by (cr, sr) in the plane of the right and up vectors. */
    private fun emitRhombus(
        buffer: class_287,
        matrix: Matrix4f,
        cx: Float,
        cy: Float,
        cz: Float,
        rx: Float,
        rz: Float,
        ux: Float,
        uy: Float,
        uz: Float,
        cr: Float,
        sr: Float,
        size: Float,
        r: Float,
        g: Float,
        b: Float,
        a: Float,
    ) {
        // The corners run top, right, bottom, left, which gives a diamond 2.8 × size tall and 1.6
        // × size wide before rotation.
        for (k in 0..3) {
            var ox: Float; var oy: Float
            when (k) {
                0 -> { ox = 0f; oy = size * 1.4f }
                1 -> { ox = size * 0.8f; oy = 0f }
                2 -> { ox = 0f; oy = -size * 1.4f }
                else -> { ox = -size * 0.8f; oy = 0f }
            }
            val ax = ox * cr - oy * sr
            val ay = ox * sr + oy * cr
            // Only the up vector has a y component, so the right offset leaves height unchanged.
            buffer.method_22918(matrix, cx + rx * ax + ux * ay, cy + uy * ay, cz + rz * ax + uz * ay)
                .method_22915(r, g, b, a)
        }
    }

    /**
     * Aurora curtains: three additive ribbons of 40 columns each, sampled from [UltraspaceSkyState]
     * (x, z, base height, top height, alpha per point).
     */
    private fun drawAurora(tickDelta: Float, weight: Float) {
        // Uses the same skip threshold as the other layers.
        if (weight <= 0.004f) return
        val s = UltraspaceSkyState
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        val r = s.accent[0]; val g = s.accent[1]; val b = s.accent[2]
        // Brightened toward white for the curtain's upper fade.
        val tr = r * 0.6f + 0.25f; val tg = g * 0.7f + 0.2f; val tb = b * 0.8f + 0.2f
        // Each sample point holds 5 floats: x, z, base height, top height and alpha. A ribbon has
        // 41 points (205 floats), so its 40 columns join point c to point c + 1, and three ribbons
        // read 615 values.
        val stride = UltraspaceSkyState.COLUMN_STRIDE
        // Additive blending is set before the buffer is submitted and reset to the default right
        // after.
        additive()
        val buffer = begin()
        for (ribbon in 0 until UltraspaceSkyState.CURTAINS) {
            val base = ribbon * (UltraspaceSkyState.CURTAIN_SEGMENTS + 1) * stride
            for (c in 0 until UltraspaceSkyState.CURTAIN_SEGMENTS) {
                val i0 = base + c * stride
                val i1 = i0 + stride
                val x0 = s.auroraAt(i0, tickDelta); val z0 = s.auroraAt(i0 + 1, tickDelta)
                val b0 = s.auroraAt(i0 + 2, tickDelta); val t0 = s.auroraAt(i0 + 3, tickDelta)
                // Per-point alpha is scaled by the phase weight and capped at 0.70 of the sample.
                val a0 = s.auroraAt(i0 + 4, tickDelta) * weight * 0.70f
                val x1 = s.auroraAt(i1, tickDelta); val z1 = s.auroraAt(i1 + 1, tickDelta)
                val b1 = s.auroraAt(i1 + 2, tickDelta); val t1 = s.auroraAt(i1 + 3, tickDelta)
                val a1 = s.auroraAt(i1 + 4, tickDelta) * weight * 0.70f
                // Two stacked quads: transparent low, bright at the base line, lighter-tinted fade to the top.
                buffer.method_22918(matrix, x0, b0 - 3f, z0).method_22915(r, g, b, 0f)
                buffer.method_22918(matrix, x1, b1 - 3f, z1).method_22915(r, g, b, 0f)
                buffer.method_22918(matrix, x1, b1, z1).method_22915(r, g, b, a1)
                buffer.method_22918(matrix, x0, b0, z0).method_22915(r, g, b, a0)
                buffer.method_22918(matrix, x0, b0, z0).method_22915(r, g, b, a0)
                buffer.method_22918(matrix, x1, b1, z1).method_22915(r, g, b, a1)
                buffer.method_22918(matrix, x1, t1, z1).method_22915(tr, tg, tb, 0f)
                buffer.method_22918(matrix, x0, t0, z0).method_22915(tr, tg, tb, 0f)
            }
        }
        draw(buffer)
        RenderSystem.defaultBlendFunc()
    }

    /** Near-black cube around the camera that darkens the backdrop by [alpha]. */
    private fun drawNightOverlay(alpha: Float) {
        // Uses the same skip threshold as the other layers.
        if (alpha <= 0.004f) return
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        val r = 0.015f
        val g = 0.010f
        val b = 0.025f
        // Half-edge 60 puts the cube inside every other layer. With depth writes off, it only
        // darkens what was on screen before it, and the later layers blend over it.
        val e = 60f
        val buffer = begin()
        // Six faces, each passed to quad as four corners in loop order.
        quad(buffer, matrix, -e, -e, -e, e, -e, -e, e, e, -e, -e, e, -e, r, g, b, alpha)
        quad(buffer, matrix, -e, -e, e, -e, e, e, e, e, e, e, -e, e, r, g, b, alpha)
        quad(buffer, matrix, -e, -e, -e, -e, e, -e, -e, e, e, -e, -e, e, r, g, b, alpha)
        quad(buffer, matrix, e, -e, -e, e, -e, e, e, e, e, e, e, -e, r, g, b, alpha)
        quad(buffer, matrix, -e, e, -e, e, e, -e, e, e, e, -e, e, e, r, g, b, alpha)
        quad(buffer, matrix, -e, -e, -e, -e, -e, e, e, -e, e, e, -e, -e, r, g, b, alpha)
        draw(buffer)
    }

    /**
     * Emits four corners in the given order with one shared colour.
     */
    private fun quad(
        buffer: class_287,
        m: Matrix4f,
        x0: Float, y0: Float, z0: Float,
        x1: Float, y1: Float, z1: Float,
        x2: Float, y2: Float, z2: Float,
        x3: Float, y3: Float, z3: Float,
        r: Float, g: Float, b: Float, a: Float
    ) {
        buffer.method_22918(m, x0, y0, z0).method_22915(r, g, b, a)
        buffer.method_22918(m, x1, y1, z1).method_22915(r, g, b, a)
        buffer.method_22918(m, x2, y2, z2).method_22915(r, g, b, a)
        buffer.method_22918(m, x3, y3, z3).method_22915(r, g, b, a)
    }

    /**
     * Additive gold glow on the horizon toward the [TowerTarget], plus a vertical column on that
     * bearing. Glow and column strength come from [SkyMath] by distance to the tower and are scaled
     * by [gain].
     */
    private fun drawTowerGlow(camX: Double, camY: Double, camZ: Double, gain: Float) {
        val tx = TowerTarget.x
        val tz = TowerTarget.z
        // Both intensity and column alpha come from this one distance, so they rise and fall
        // together as the camera moves.
        val dist = SkyMath.towerDistance(camX, camZ, tx, tz)
        val intensity = SkyMath.towerGlowIntensity(dist) * gain
        val colAlpha = SkyMath.towerColumnAlpha(dist) * gain
        // Returns before switching to additive blending, so the blend function is untouched when
        // nothing is drawn.
        if (intensity <= 0.004f && colAlpha <= 0.004f) return
        val bearing = SkyMath.towerBearing(camX, camZ, tx, tz)
        val matrix: Matrix4f = matrices.method_23760().method_23761()
        additive()
        if (intensity > 0.004f) {
            val halfWidth = SkyMath.towerGlowHalfWidth(dist)
            for (i in 0..GLOW_SEGMENTS) {
                // Falloff is computed once per ring vertex into the reused array, and both segment
                // ends read from it.
                glowFalloff[i] = SkyMath.bearingFalloff(glowAngle[i], bearing, halfWidth)
            }
            // The band top ranges from 18 at zero intensity to 30 at intensity 1. For example,
            // intensity 0.5 gives 24.
            val top = 30f * (0.6f + 0.4f * intensity)
            val buffer = begin()
            for (i in 0 until GLOW_SEGMENTS) {
                val f0 = glowFalloff[i]; val f1 = glowFalloff[i + 1]
                // Segments with zero falloff at both ends are skipped, so only the arc facing the
                // tower is emitted.
                if (f0 <= 0f && f1 <= 0f) continue
                val x0 = glowSin[i] * SKY_RADIUS; val z0 = glowCos[i] * SKY_RADIUS
                val x1 = glowSin[i + 1] * SKY_RADIUS; val z1 = glowCos[i + 1] * SKY_RADIUS
                // Alpha is highest on the exact bearing and follows the falloff toward the edges
                // of the arc.
                val a0 = f0 * intensity * 0.85f; val a1 = f1 * intensity * 0.85f
                // Wide gold band, brightest at the bottom and fading upward.
                buffer.method_22918(matrix, x0, -14f, z0).method_22915(GOLD_R, GOLD_G, GOLD_B, a0)
                buffer.method_22918(matrix, x1, -14f, z1).method_22915(GOLD_R, GOLD_G, GOLD_B, a1)
                buffer.method_22918(matrix, x1, top, z1).method_22915(GOLD_R, GOLD_G, GOLD_B, 0f)
                buffer.method_22918(matrix, x0, top, z0).method_22915(GOLD_R, GOLD_G, GOLD_B, 0f)
                // Tight hot core hugging the horizon.
                val c0 = f0 * f0 * intensity * 0.5f; val c1 = f1 * f1 * intensity * 0.5f
                buffer.method_22918(matrix, x0, -6f, z0).method_22915(1f, 0.93f, 0.72f, c0)
                buffer.method_22918(matrix, x1, -6f, z1).method_22915(1f, 0.93f, 0.72f, c1)
                buffer.method_22918(matrix, x1, 7f, z1).method_22915(1f, 0.93f, 0.72f, 0f)
                buffer.method_22918(matrix, x0, 7f, z0).method_22915(1f, 0.93f, 0.72f, 0f)
            }
            draw(buffer)
        }
        if (colAlpha > 0.004f) {
            // Vertical column on the tower bearing: its base height follows the camera's height
            // relative to Y 192 and its width shrinks with distance, both clamped.
            val dx = sin(bearing).toFloat()
            val dz = cos(bearing).toFloat()
            val rx = cos(bearing).toFloat()
            val rz = -sin(bearing).toFloat()
            // max(dist, 1.0) avoids division by zero at the tower. For example, camY 64 at
            // distance 500 gives 90 × 128 / 500 ≈ 23.
            val baseY = SKY_RADIUS * (SkyMath.MEGALO_TOWER_TOP_Y - camY) / max(dist, 1.0)
            val cx = dx * SKY_RADIUS
            val cz = dz * SKY_RADIUS
            val height = 140f
            val y0 = baseY.toFloat().coerceIn(-20f, 140f)
            val y1 = y0 + height
            // For example, distance 100 gives 2.25, distance 30 gives 7.5 clamped to 6, and
            // distance 1000 gives 0.225 clamped to 0.5.
            val w = (225.0 / max(dist, 1.0)).toFloat().coerceIn(0.5f, 6f)
            val buffer = begin()
            // A narrow bright quad plus a four-times wider faint one.
            for (pass in 0..1) {
                // Both passes share the same base and height. Alpha fades to 0 at the column top.
                val ww = if (pass == 0) w else w * 4f
                val a = colAlpha * if (pass == 0) 0.9f else 0.25f
                buffer.method_22918(matrix, cx - rx * ww, y0, cz - rz * ww).method_22915(GOLD_R, GOLD_G, GOLD_B, a)
                buffer.method_22918(matrix, cx + rx * ww, y0, cz + rz * ww).method_22915(GOLD_R, GOLD_G, GOLD_B, a)
                buffer.method_22918(matrix, cx + rx * ww, y1, cz + rz * ww).method_22915(GOLD_R, GOLD_G, GOLD_B, 0f)
                buffer.method_22918(matrix, cx - rx * ww, y1, cz - rz * ww).method_22915(GOLD_R, GOLD_G, GOLD_B, 0f)
            }
            draw(buffer)
        }
        // Restores the default blend function on every path that switched to additive blending.
        RenderSystem.defaultBlendFunc()
    }
}
