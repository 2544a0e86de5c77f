package tech.zalretec.pebbles.cosmetics

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import tech.zalretec.pebbles.cosmetics.networking.ClientModMessages
import tech.zalretec.pebbles.cosmetics.networking.UsingModPayload
import tech.zalretec.pebbles.cosmetics.screen.CosmeticScreenWidget

@Environment(EnvType.CLIENT)
object CosmeticsClient : ClientModInitializer {
	override fun onInitializeClient() {
		// On every join, sends this client's UUID in a UsingModPayload. Nothing is sent while
		// field_1724 is null.
		ClientPlayConnectionEvents.JOIN.register { handler, packet, client ->
			if (client.field_1724 != null) {
				val uuid = client.field_1724!!.method_5667()
				ClientPlayNetworking.send(UsingModPayload(uuid))
			}
		}

		// Registers the HatDataPayload receiver that fills HatRenderer.playerHats.
		ClientModMessages().registerClientS2CPackets()
		// referenced so the widget object gets initialized
		CosmeticScreenWidget
	}
}
