/*
 * Smooths tornado states that arrive as separate updates, with `now` in nanoseconds. `accept`
 * starts a blend from whatever is currently shown toward the new state. `sample` eases positions,
 * direction, formation and intensity across 0.25 s. `end` starts a 0.5 s fade, after which
 * `expired` reports true.
 */
package tech.zalretec.pebbles.ultraspace.client.tornado

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

import tech.zalretec.pebbles.ultraspace.common.TornadoStatePayload

@Environment(EnvType.CLIENT)
class TornadoMotion(
    initial: TornadoStatePayload,
    now: Long,
) {
    var state: TornadoStatePayload = initial
        private set
    var heardAt: Long = now
        private set
    private var from: TornadoStatePayload = initial
    private var endedAt: Long? = null

    fun accept(value: TornadoStatePayload, now: Long) {
        // Sampled before `state` and `heardAt` change, so the new blend starts where the tornado
        // is drawn now instead of jumping from the last received state.
        from = sample(now)
        state = value
        heardAt = now
        endedAt = null
    }

    fun end(now: Long) {
        // Only the first call counts, so later calls never restart the fade.
        if (endedAt == null) endedAt = now
    }

    fun expired(now: Long): Boolean = now - heardAt > 3_000_000_000L || endedAt != null && now - endedAt!! >= 500_000_000L

    fun sample(now: Long): TornadoStatePayload {
        val t = ((now - heardAt) / 250_000_000.0).coerceIn(0.0, 1.0)
        // Smoothstep easing: 0.125 s after an update, t = 0.5 gives smooth = 0.5, halfway between
        // `from` and `state`.
        val smooth = t * t * (3 - 2 * t)
        val fade = if (endedAt == null) 1.0 else (1 - (now - endedAt!!) / 500_000_000.0).coerceIn(0.0, 1.0)
        fun lerp(a: Double, b: Double) = a + (b - a) * smooth
        return state.copy(
            x = lerp(from.x, state.x), y = lerp(from.y, state.y), z = lerp(from.z, state.z),
            directionX = lerp(from.directionX.toDouble(), state.directionX.toDouble()).toFloat(),
            directionZ = lerp(from.directionZ.toDouble(), state.directionZ.toDouble()).toFloat(),
            formation = lerp(from.formation.toDouble(), state.formation.toDouble()).toFloat(),
            intensity = (lerp(from.intensity.toDouble(), state.intensity.toDouble()) * fade).toFloat(),
        )
    }

    fun age(now: Long): Double = state.age + (now - heardAt).coerceAtLeast(0) / 50_000_000.0
}
