/*
 * Registers the codecs of three payload types for both server-to-client and client-to-server play
 * traffic, then installs server-side receivers for two of them. Each receiver reads what it needs
 * from the payload and the context, then defers the rest of its work to context.server().execute.
 */
package tech.zalretec.pebbles.cosmetics.networking

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import tech.zalretec.pebbles.cosmetics.Cosmetics
import tech.zalretec.pebbles.cosmetics.handler.CosmeticHandler
import tech.zalretec.pebbles.cosmetics.util.PM

object ServerModMessages {
    fun registerServerC2SPackets() {
        PayloadTypeRegistry.playS2C().register(HatDataPayload.ID, HatDataPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(UsingModPayload.ID, UsingModPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(OpenTrinketsPayload.ID, OpenTrinketsPayload.CODEC)

        // Only UsingModPayload and OpenTrinketsPayload get a receiver below; HatDataPayload is
        // registered in this direction with none.
        PayloadTypeRegistry.playC2S().register(UsingModPayload.ID, UsingModPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(OpenTrinketsPayload.ID, OpenTrinketsPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(HatDataPayload.ID, HatDataPayload.CODEC)

        ServerPlayNetworking.registerGlobalReceiver(UsingModPayload.ID) { payload, context ->
            val player = context.player()
            context.server().execute {
                // The player comes from the connection context, and the payload's own playerUuid
                // is not read.
                CosmeticHandler.playersUsingMod.add(player.method_5845())
                Cosmetics.logger.info("Player ${player.method_5477().string} is using the mod!")
            }
        }

        ServerPlayNetworking.registerGlobalReceiver(OpenTrinketsPayload.ID) { payload, context ->
            val command = payload.command
            val player = context.player()
            context.server().execute {
                // Runs inside the deferred task, using the player captured from the context.
                PM.runCommandAsPlayer(player, command)
            }
        }

    }
}
