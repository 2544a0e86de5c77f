/*
 * Client entry point. On joining a server it sends a UsingModPayload with the local player's UUID.
 * It registers the receivers that fill HatRenderer.playerHats from HatDataPayload messages, and
 * attaches a feature layer to every class_1007 renderer. That layer reads playerHats while
 * rendering, so a player's hat appears only after the server has sent data for that player.
 */
package tech.zalretec.pebbles.cosmetics

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback
import net.minecraft.class_1007
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_591
import net.minecraft.class_742
import tech.zalretec.pebbles.cosmetics.networking.ClientModMessages
import tech.zalretec.pebbles.cosmetics.networking.UsingModPayload
import tech.zalretec.pebbles.cosmetics.renderer.HatRenderer
import tech.zalretec.pebbles.cosmetics.screen.CosmeticScreenWidget

@Environment(EnvType.CLIENT)
object CosmeticsClient : ClientModInitializer {
	override fun onInitializeClient() {
		ClientPlayConnectionEvents.JOIN.register { handler, packet, client ->
			if (client.field_1724 != null) {
				val uuid = client.field_1724!!.method_5667()
				ClientPlayNetworking.send(UsingModPayload(uuid))
			}
		}

		ClientModMessages().registerClientS2CPackets()
		// referenced so the widget object gets initialized
		CosmeticScreenWidget

		// Draws each player's hat from HatRenderer.playerHats on their head.
		LivingEntityFeatureRendererRegistrationCallback.EVENT.register { _, renderer, helper, _ ->
			if (renderer is class_1007) {
				helper.register(object : class_3887<class_742, class_591<class_742>>(renderer) {
					override fun method_4199(matrices: class_4587, vertexConsumers: class_4597, light: Int, entity: class_742, limbAngle: Float,
						limbDistance: Float, tickDelta: Float, animationProgress: Float, headYaw: Float, headPitch: Float) {
						// The key is method_5845(), which must match the uuid.toString() key that
						// ClientModMessages writes; a missing or null entry draws nothing.
						val hat = HatRenderer.playerHats[entity.method_5845()] ?: return
						// method_17165() supplies this layer's context model.
						HatRenderer.renderHat(matrices, vertexConsumers, hat, entity, light, method_17165())
					}
				})
			}
		}
	}
}
