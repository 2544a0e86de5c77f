/*
 * Draws the wormhole entity from a baked model whose animation is recomputed on every render call
 * from the entity's age plus tickDelta. The constructor looks up the model parts once. Each render
 * call then rotates the core, picks which of the three core frames is visible, rescales the outer
 * disc and picks one of three textures, and draws the whole model through one buffer. These parts
 * belong to the renderer, not to any one entity, so every call must set all of them before
 * drawing, or one wormhole's pose would carry over into the next.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4604
import net.minecraft.class_4608
import net.minecraft.class_5617
import net.minecraft.class_630
import net.minecraft.class_7833
import net.minecraft.class_897

import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntity

/**
 * Client renderer for the wormhole entity. The animation is driven by hand from the entity's age:
 * the core spins, one core frame is shown at a time, the outer disc pulses and the texture cycles
 * through its frames.
 */
@Environment(EnvType.CLIENT)
class WormholeEntityRenderer(ctx: class_5617.class_5618) : class_897<WormholeEntity>(ctx) {

    private val root: class_630 = ctx.method_32167(WormholeModel.LAYER)
    private val portal = root.method_32086("portal")
    private val core = portal.method_32086("bone2").method_32086("core")
    private val coreFrames: List<class_630> = listOf(
        core.method_32086("coreframe"),
        core.method_32086("coreframe2"),
        core.method_32086("coreframe3"),
    )
    private val outer = portal.method_32086("bone")

    /**
     * Only the first frame is reported here; the texture actually drawn changes over time and is
     * chosen inside method_3936.
     */
    override fun method_3931(entity: WormholeEntity): class_2960 = FRAMES[0]

    // Inflated box so the model isn't culled at the edges of its hitbox.
    override fun method_3933(entity: WormholeEntity, frustum: class_4604, x: Double, y: Double, z: Double): Boolean =
        frustum.method_23093(entity.method_5829().method_1014(6.0))

    override fun method_3936(
        entity: WormholeEntity,
        yaw: Float,
        tickDelta: Float,
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
    ) {
        // Adding tickDelta keeps the animation smooth between ticks. Example: age 30 with
        // tickDelta 0 gives t = 30, seconds = 1.5 and a core angle of 120°. It also gives
        // normalized = 1.5 % 0.83333 ≈ 0.6667 and step index 5, so coreframe3 (sequence value 2)
        // is shown and the disc pulse is about 1.005.
        val t = entity.field_6012.toFloat() + tickDelta
        val seconds = t / 20f
        // The three core prisms are alternative frames, not layers: show exactly one per slot.
        val normalized = seconds % LOOP_SECONDS
        core.field_3674 = Math.toRadians((seconds * CORE_DEG_PER_SEC).toDouble()).toFloat()
        // The loop holds about 6.67 steps of 0.125 s, so the seventh entry covers only the last
        // 0.083 s; the clamp keeps rounding at the loop end, or a negative remainder, inside the
        // seven-entry sequence.
        val idx = (normalized / STEP_SECONDS).toInt().coerceIn(0, CORE_FRAME_SEQUENCE.lastIndex)
        val shown = CORE_FRAME_SEQUENCE[idx]
        coreFrames.forEachIndexed { i, part -> part.field_3665 = (i == shown) }

        // The disc's breathing cue: grow by 2.5% over the first third of the loop, shrink back
        // by 0.75 s, then hold at full size for the rest of the loop.
        val discPulse = when {
            normalized < 0.33333f -> 1f + 0.025f * (normalized / 0.33333f)
            normalized < 0.75f -> 1.025f - 0.025f * ((normalized - 0.33333f) / 0.41667f)
            else -> 1f
        }
        // Both pulse fields get the same factor, so the disc grows evenly; the third field stays
        // at OUTER_Z_SCALE and is rewritten on every call.
        outer.field_37938 = discPulse; outer.field_37939 = discPulse; outer.field_37940 = OUTER_Z_SCALE

        matrices.method_22903()
        matrices.method_22904(0.0, MODEL_Y_OFFSET, 0.0)
        // Turn with the entity's yaw, flip the model upright and move it onto its pivot.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - yaw))
        matrices.method_22905(-1f, -1f, 1f)
        matrices.method_22904(0.0, -1.5, 0.0)
        // Video-style timing: a new still every 3 ticks (0.15s).
        val texture = FRAMES[((t / TEXTURE_FRAME_TICKS).toInt() % FRAMES.size + FRAMES.size) % FRAMES.size]
        val consumer = vertexConsumers.getBuffer(class_1921.method_23576(texture))
        // Rendered at full brightness.
        root.method_22698(matrices, consumer, 15728880, class_4608.field_21444)
        matrices.method_22909()

        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light)
    }

    companion object {
        /** One texture per animation still. */
        private val FRAMES: List<class_2960> = (0 until 3).map { i ->
            class_2960.method_60655(BuildConfig.MOD_ID, "textures/entity/wormhole/frame_$i.png")
        }

        /** Length of the animation loop, in seconds. */
        private const val LOOP_SECONDS = 0.83333f
        /** Length of one core-frame step, in seconds. */
        private const val STEP_SECONDS = 1f / 8f
        /** Core spin rate, degrees per second. */
        private const val CORE_DEG_PER_SEC = 80f
        /** The disc's depth squash (content planes spin at full scale). */
        private const val OUTER_Z_SCALE = 1.8f
        /** Ticks each texture frame is shown. */
        private const val TEXTURE_FRAME_TICKS = 3f

        /** Which core frame each step of the loop shows. */
        private val CORE_FRAME_SEQUENCE = intArrayOf(0, 1, 2, 1, 1, 2, 1)
        /** Vertical offset of the model inside the hitbox. */
        private const val MODEL_Y_OFFSET = 33.0 / 32.0
    }
}
