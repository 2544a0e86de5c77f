/*
 * Client receiver that stores each HatDataPayload in HatRenderer.playerHats, keyed by the UUID
 * string.
 */
package tech.zalretec.pebbles.cosmetics.networking

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_1802
import tech.zalretec.pebbles.cosmetics.renderer.HatRenderer

@Environment(EnvType.CLIENT)
class ClientModMessages {
    fun registerClientS2CPackets() {
        ClientPlayNetworking.registerGlobalReceiver(HatDataPayload.ID) { payload, context ->
            context.client().execute {
                val hatData = payload.hatData
                val uuid = payload.uuid
                // field_8204 marks an empty slot, since CosmeticHandler sends it in that case; a
                // null hatData also fails this check and is stored as null.
                if (hatData?.method_7909() != class_1802.field_8204) {
                    HatRenderer.playerHats[uuid.toString()] = hatData
                } else {
                    HatRenderer.playerHats[uuid.toString()] = null
                }
            }
        }
    }

}
