/*
 * Mod entry point: logs startup, then adds the pcresize commands through Fabric's command
 * registration event.
 */
package tech.zalretec.pebbles.pcresizer

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import org.slf4j.LoggerFactory

object PCResizer: ModInitializer {
    private val logger = LoggerFactory.getLogger("pebbles-pc-resizer")
    override fun onInitialize() {
        logger.info("Initialising Pebble's PC Resizer")
        // The callback's other two arguments go unused.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            Commands.register(dispatcher)
        }
    }
}
