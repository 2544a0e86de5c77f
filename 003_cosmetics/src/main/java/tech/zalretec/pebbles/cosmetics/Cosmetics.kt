/*
 * Server-side entry point that logs startup and each joining player, keeps the running server in
 * server once SERVER_STARTED fires, and registers the client-to-server packet receivers through
 * ServerModMessages. CosmeticHandler reads server on its own thread and waits while it is still
 * null.
 */
package tech.zalretec.pebbles.cosmetics

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.server.MinecraftServer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import tech.zalretec.pebbles.cosmetics.networking.ServerModMessages

object Cosmetics : ModInitializer {
	val logger: Logger = LoggerFactory.getLogger("pebbles-cosmetics")
	/**
	 * Namespace for the hat_data and open_trinkets payload identifiers.
	 */
	val MOD_ID = "pebbles-cosmetics"
	/**
	 * Stays null until SERVER_STARTED fires. CosmeticHandler's update loop skips its cycles while it
	 * is null.
	 */
	var server: MinecraftServer? = null

	override fun onInitialize() {
		logger.info("Pebble's Cosmetics Initialized!")
		ServerLifecycleEvents.SERVER_STARTED.register { server ->
			Cosmetics.server = server
		}
		ServerPlayConnectionEvents.JOIN.register { handler, sender, server ->
			logger.info("Player ${handler.field_14140.method_5477().string} joined the server!")
		}
		ServerModMessages.registerServerC2SPackets()
	}

	/**
	 * Returns true only when the class loads by name; a ClassNotFoundException gives false.
	 */
	private fun isTrinketsPresent(): Boolean {
		return try {
			Class.forName("dev.emi.trinkets.api.TrinketsApi")
			true
		} catch (e: ClassNotFoundException) {
			false
		}
	}
}
