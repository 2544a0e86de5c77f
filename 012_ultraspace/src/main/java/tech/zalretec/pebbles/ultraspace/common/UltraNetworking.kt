/*
 * Adds both S2C payload types to Fabric's play registry, with a flag so that repeated calls do
 * nothing.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry

/** Registers S2C payload types once; called from [UltraspaceRegistries.registerAll]. */
object UltraNetworking {

    private var registered = false

    fun registerPayloadType() {
        if (registered) return
        // The flag is set before registering, so any later call returns early.
        registered = true
        PayloadTypeRegistry.playS2C().register(UltraPresencePayload.ID, UltraPresencePayload.CODEC)
        PayloadTypeRegistry.playS2C().register(UltraExposurePayload.ID, UltraExposurePayload.CODEC)
    }
}
