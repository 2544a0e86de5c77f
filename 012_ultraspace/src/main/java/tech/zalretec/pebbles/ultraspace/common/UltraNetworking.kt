/*
 * Registers the four server-to-client payload types, each ID paired with its CODEC.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry

object UltraNetworking {
    private var registered = false

    fun registerPayloadType() {
        // The flag makes any later call return early, so each ID is registered only once.
        if (registered) return
        registered = true
        PayloadTypeRegistry.playS2C().register(UltraPresencePayload.ID, UltraPresencePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(UltraExposurePayload.ID, UltraExposurePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(TornadoStatePayload.ID, TornadoStatePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(TornadoEndPayload.ID, TornadoEndPayload.CODEC)
    }
}
