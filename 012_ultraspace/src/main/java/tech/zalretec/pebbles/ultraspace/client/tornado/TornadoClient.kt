/*
 * Tracks the client's set of active tornado funnels by funnelId, driven by state and end payloads,
 * and attaches two looping wind sounds to each funnel. A state payload for an unknown funnelId
 * creates a TornadoMotion and starts a normal and a rumble WindLoop; later payloads for that id go
 * to accept. An end payload only marks the motion as ended. The end-of-tick sweep drops expired
 * motions and stops their loops. The tracked world identifier is checked every tick and on each
 * state payload, and any change clears all funnels and sounds.
 */
package tech.zalretec.pebbles.ultraspace.client.tornado

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1101
import net.minecraft.class_1113
import net.minecraft.class_310
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_5819
import org.slf4j.LoggerFactory
import tech.zalretec.pebbles.ultraspace.common.TornadoEndPayload
import tech.zalretec.pebbles.ultraspace.common.TornadoStatePayload
import kotlin.math.min
import kotlin.math.sqrt

@Environment(EnvType.CLIENT)
internal object TornadoClient {
    private val log = LoggerFactory.getLogger("ultraspace/tornado-renderer")
    /**
     * Each WindLoop looks up its own funnel here every tick and stops itself once the entry is
     * missing.
     */
    val active = mutableMapOf<Int, TornadoMotion>()
    /**
     * Uses the same keys as active, and entries are added and removed together, so a funnel's
     * sounds are stopped whenever its motion is dropped.
     */
    private val loops = mutableMapOf<Int, List<WindLoop>>()
    /**
     * Identifier string of the dimension last seen, or null while no world is loaded.
     */
    private var world: String? = null

    // Registers the tornado receivers, connection/tick cleanup and the world render hook.
    fun install() {
        ClientPlayNetworking.registerGlobalReceiver(TornadoStatePayload.ID) { p, c -> onTornadoState(p, c) }
        ClientPlayNetworking.registerGlobalReceiver(TornadoEndPayload.ID) { p, c -> onTornadoEnd(p, c) }
        ClientPlayConnectionEvents.DISCONNECT.register { _, client -> clear(client) }
        ClientPlayConnectionEvents.JOIN.register { _, _, client -> clear(client) }
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            val current = client.field_1687?.method_27983()?.method_29177()?.toString()
            // Switching dimension clears every funnel and sound before the expiry sweep runs.
            if (current != world) { clear(client); world = current }
            val now = System.nanoTime()
            // Iterates over a copy of the keys because entries are removed inside the loop.
            for (id in active.keys.toList()) {
                val motion = active[id]!!
                if (motion.expired(now)) {
                    active.remove(id)
                    loops.remove(id)?.forEach { client.method_1483().method_4870(it) }
                }
            }
        }

        WorldRenderEvents.AFTER_TRANSLUCENT.register { TornadoRenderer.render(it) }
    }

    private fun clear(client: class_310) {
        loops.values.flatten().forEach { client.method_1483().method_4870(it) }
        // The world is re-read after clearing, so the next tick's comparison does not clear again.
        loops.clear(); active.clear(); world = client.field_1687?.method_27983()?.method_29177()?.toString()
    }

    private fun onTornadoState(payload: TornadoStatePayload, ctx: ClientPlayNetworking.Context) {
        // Work is deferred onto the client thread, the same thread on which the tick sweep changes
        // both maps.
        ctx.client().execute {
            val now = System.nanoTime()
            val currentWorld = ctx.client().field_1687?.method_27983()?.method_29177()?.toString()
            if (world != currentWorld) clear(ctx.client())
            // The check above compares identifier strings, while this one compares the payload's
            // identifier object; payloads for any other dimension are dropped.
            if (payload.world != ctx.client().field_1687?.method_27983()?.method_29177()) return@execute
            val existing = active[payload.funnelId]
            if (existing != null) existing.accept(payload, now)
            else {
                active[payload.funnelId] = TornadoMotion(payload, now)
                val sounds = listOf(
                    WindLoop(payload.funnelId, false),
                    WindLoop(payload.funnelId, true),
                )
                loops[payload.funnelId] = sounds
                sounds.forEach { ctx.client().method_1483().method_4873(it) }
                log.info("Tornado mesh received id={} world={} height={} radius={}", payload.funnelId, payload.world, payload.height, payload.topRadius)
            }
        }
    }

    private fun onTornadoEnd(payload: TornadoEndPayload, ctx: ClientPlayNetworking.Context) {
        ctx.client().execute {
            active[payload.funnelId]?.let {
                // An end for a different world is ignored; a matching end leaves the entry in
                // place until the tick sweep finds it expired.
                if (it.state.world == payload.world) it.end(System.nanoTime())
            }
        }
    }

    /**
     * The rumble flag picks the sound and the gain constants; field_5441 starts at 0.62 for rumble
     * and 0.75 otherwise, and is overwritten on the first tick.
     */
    private class WindLoop(private val funnelId: Int, private val rumble: Boolean) : class_1101(
        if (rumble) class_3417.field_38068 else class_3417.field_14572,
        class_3419.field_15252,
        class_5819.method_43047(),
    ) {
        init { field_5446 = true; field_5451 = 0; field_5440 = class_1113.class_1114.field_5478; field_5442 = 0f; field_5441 = if (rumble) 0.62f else 0.75f }
        override fun method_4785(): Boolean = true

        override fun method_16896() {
            // If the funnel is gone or the player is in another world, method_24876 is called and
            // the update stops.
            val client = class_310.method_1551(); val track = active[funnelId] ?: return method_24876()
            if (client.field_1687?.method_27983()?.method_29177() != track.state.world) return method_24876()
            val motion = track.sample(System.nanoTime())
            // The sound is lifted by min(8, 0.2 × height): a height of 20 raises it 4 blocks, and
            // 100 or more caps it at 8.
            field_5439 = motion.x.toDouble(); field_5450 = motion.y.toDouble() + min(8f, motion.height * 0.2f).toDouble(); field_5449 = motion.z.toDouble()
            // With no player present, the position is still updated but field_5442 keeps its
            // previous value.
            val p = client.field_1724 ?: return
            val distance = sqrt(p.method_5649(field_5439, field_5450, field_5449))
            val falloff = (1 - distance / 80).coerceIn(0.0, 1.0)
            // Falloff is squared: at 40 blocks it is 0.5, giving 0.25, so a rumble with intensity
            // 1 and formation 1 gets 0.46 × 0.25 = 0.115; at 80 blocks or more it is silent.
            field_5442 = ((if (rumble) 0.46 else 0.95) * falloff * falloff * motion.intensity * sqrt(motion.formation.toDouble())).toFloat()
            // Because of operator precedence, the rumble stays at a fixed 0.62, while the other
            // loop rises from 0.55 at formation 0 to 1.1 at formation 1.
            field_5441 = if (rumble) 0.62f else 0.55f + motion.formation.toFloat() * 0.55f
        }
    }
}
