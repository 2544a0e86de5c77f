/*
 * Wires the mod into Fabric: commands are registered through PortalCommandsCommands, portals are
 * loaded from disk once the server has started, and block right-clicks are passed to
 * PortalCommandsCommands.onPlayerInteractBlock. PortalHandler resolves saved world names through
 * the stored server, so portal loading has to follow its assignment.
 */
package tech.zalretec.pebbles.portalcommands

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_2338
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer
import org.slf4j.LoggerFactory
import tech.zalretec.pebbles.portalcommands.command.PortalCommandsCommands
import tech.zalretec.pebbles.portalcommands.portal.PortalHandler

object PortalCommands : ModInitializer {
    private val logger = LoggerFactory.getLogger("pebbles-portal-commands")

    /**
     * Null until SERVER_STARTED fires. While it is unset,
     * PortalHandler.CommandPortalSerialized.serverWorld returns null.
     */
    var server: MinecraftServer? = null

    override fun onInitialize() {
        logger.info("Initializing Pebble's Portal Commands")
        CommandRegistrationCallback.EVENT.register { dispatcher, registryAccess, environment ->
            PortalCommandsCommands.register(dispatcher)
            logger.info("Registered Portal Commands")
        }
        ServerLifecycleEvents.SERVER_STARTED.register {
            server = it
            PortalHandler.loadPortals()
            logger.info("Loaded ${PortalHandler.portals.size} portals")
        }
        UseBlockCallback.EVENT.register { player, world, hand, hitResult ->
            if (hand == class_1268.field_5808 && player is class_3222) {
                val interacted = PortalCommandsCommands.onPlayerInteractBlock(player, hitResult.method_17777())
                if (interacted) {
                    // A handled click returns field_5812 instead of the default field_5811.
                    return@register class_1269.field_5812
                }
            }
            class_1269.field_5811
        }
    }

    fun usingPortal (player: class_1657, pos: class_2338) {
        logger.info("Player ${player.method_5477().string} is using a portal at ${pos.method_23854()}")
    }

}
