/*
 * Gives ultraspace travel a full-screen colour fade and a sound. clientTick compares the current
 * world key with the last one seen and, on entering or leaving ULTRA_DIM, stores a list of timed
 * colour and alpha keyframes plus a start time. render reads those frames each HUD frame, blends
 * between the two that bracket the elapsed time, and fills the screen. It clears the frames once
 * the last keyframe time has passed.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1109
import net.minecraft.class_1937
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3417
import net.minecraft.class_5321
import net.minecraft.class_7924
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Short screen flashes that bracket ultraspace travel: a crude fade / flash over the
 * whole screen, plus a sound on arrival and departure.
 */
@Environment(EnvType.CLIENT)
object TransitionEffects {

    /**
     * Built from a namespace and path; the world key is matched against it by equality.
     */
    val ULTRA_DIM: class_5321<class_1937> =
        class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(BuildConfig.MOD_ID, "ultraspace"))

    /** A world change only counts as travel if the previous world was seen within this window. */
    private const val RECENT_MS = 30_000L

    /**
     * Stays null until the first tick that has a world, so the first world seen never counts as
     * recent.
     */
    private var lastWorldKey: class_5321<class_1937>? = null
    /**
     * Only advances on ticks that have a world, so the gap measures how long no world was loaded.
     */
    private var lastWorldSeenAtMs = 0L

    /**
     * Null means no fade is running; frames must be in ascending atMs, and the last atMs is the
     * total duration.
     */
    private var fadeFrames: List<Frame>? = null
    private var fadeStartMs = 0L

    /** Watches the client world for the transition moment. */
    fun clientTick(client: class_310) {
        val world = client.field_1687 ?: return
        val key = world.method_27983()
        val now = System.currentTimeMillis()
        val prior = lastWorldKey
        if (key != prior) {
            // Example: the last world was seen at 0 and the new one appears at 12,000 ms; 12,000 ≤
            // 30,000, so this counts as travel.
            val recent = prior != null && now - lastWorldSeenAtMs <= RECENT_MS
            when {
                key == ULTRA_DIM && prior != ULTRA_DIM ->
                    // Arrival. Cold-join arrivals (no recent prior) still flash, just softer.
                    if (recent) startArrival(client, now) else startColdArrival(now)
                // A departure that is not recent plays nothing.
                key != ULTRA_DIM && prior == ULTRA_DIM && recent ->
                    startDeparture(client, now)
            }
            // Recorded whether or not an effect fired, so each change triggers at most once.
            lastWorldKey = key
        }
        lastWorldSeenAtMs = now
    }

    private fun startArrival(client: class_310, now: Long) {
        fadeFrames = listOf(Frame(0L, WHITE, 0.95f), Frame(450L, PURPLE, 0.85f), Frame(2_000L, PURPLE, 0.0f))
        fadeStartMs = now
        client.method_1483().method_4873(
            class_1109.method_4757(class_3417.field_14716, 0.6f, 0.7f),
        )
    }

    private fun startDeparture(client: class_310, now: Long) {
        fadeFrames = listOf(Frame(0L, PURPLE, 0.7f), Frame(1_000L, PURPLE, 0.0f))
        fadeStartMs = now
        client.method_1483().method_4873(
            class_1109.method_4757(class_3417.field_14879, 0.7f, 0.5f),
        )
    }

    private fun startColdArrival(now: Long) {
        fadeFrames = listOf(Frame(0L, PURPLE, 0.5f), Frame(1_500L, PURPLE, 0.0f))
        fadeStartMs = now
        // No sound on a cold arrival.
    }

    /** HUD overlay — paints the active fade, if any, over the whole screen. */
    fun render(context: class_332) {
        val frames = fadeFrames ?: return
        val mc = class_310.method_1551()
        // Respects the hide-lightning-flashes accessibility option.
        if (mc.field_1690.method_42534().method_41753()) return
        val t = System.currentTimeMillis() - fadeStartMs
        // Past the final keyframe the fade ends and stops drawing.
        if (t >= frames.last().atMs) {
            fadeFrames = null
            return
        }
        var from = frames.first()
        var to = frames.last()
        // Example: arrival at t=1,000 falls between 450 and 2,000, so f=550/1,550≈0.35 and
        // alpha≈0.85−0.85×0.35≈0.55.
        for (i in 0 until frames.size - 1) {
            if (t >= frames[i].atMs && t < frames[i + 1].atMs) {
                from = frames[i]
                to = frames[i + 1]
                break
            }
        }
        // The floor of 1 avoids dividing by zero when two frames share a time.
        val span = (to.atMs - from.atMs).coerceAtLeast(1L)
        val f = ((t - from.atMs).toFloat() / span).coerceIn(0f, 1f)
        val alpha = from.alpha + (to.alpha - from.alpha) * f
        if (alpha < 0.005f) return
        // Alpha goes in the top byte, so 0.55 gives 140; the RGB constants carry no alpha.
        val argb = ((alpha * 255).toInt().coerceIn(0, 255) shl 24) or lerpRgb(from.rgb, to.rgb, f)
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), argb)
    }

    /**
     * Blends each 8-bit channel separately, then repacks them as 0xRRGGBB.
     */
    private fun lerpRgb(a: Int, b: Int, t: Float): Int {
        fun ch(shift: Int): Int {
            val ca = (a shr shift) and 0xFF
            val cb = (b shr shift) and 0xFF
            return (ca + (cb - ca) * t).toInt() and 0xFF
        }
        return (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
    }

    @Environment(EnvType.CLIENT)
    private class Frame(val atMs: Long, val rgb: Int, val alpha: Float)

    private const val PURPLE = 0x8A3CE8
    private const val WHITE = 0xFFFFFF
}
