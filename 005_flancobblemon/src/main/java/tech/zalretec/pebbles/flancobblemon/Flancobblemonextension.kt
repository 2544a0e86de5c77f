/*
 * Hooks Flan land claims into Cobblemon by subscribing two event handlers when the mod
 * initializes. Each handler finds the Flan claim at a block position and cancels the event when
 * that claim's permEnabled check for a flancobblemon permission returns 1. One handler covers
 * Pokémon entity spawns and the other covers right-clicks on display case blocks.
 */
package tech.zalretec.pebbles.flancobblemon

import com.cobblemon.mod.common.CobblemonItems
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.platform.events.PlatformEvents
import io.github.flemmli97.flan.claim.ClaimStorage
import net.fabricmc.api.ModInitializer
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_3218
import org.slf4j.LoggerFactory

object Flancobblemonextension : ModInitializer {
    private val logger = LoggerFactory.getLogger("flan-cobblemon-extension")

    override fun onInitialize() {
        logger.info("Hooking Flan Cobblemon!")

        // Cancel Pokémon spawns inside claims that have the spawn permission enabled
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe { event ->
            val blockPos: class_2338 = event.entity.method_24515()
            val world = event.entity.method_37908()
            // The cast requires a class_3218 world, and any other world type makes it throw.
            val claim = ClaimStorage.get(world as class_3218).getClaimAt(blockPos)
            if (claim != null) {
                val spawnForbidden = claim.permEnabled(class_2960.method_60654("flancobblemon:pokemon_spawn"))
                // Only the exact value 1 cancels, so any other result, or no claim at all, lets
                // the spawn go ahead.
                if (spawnForbidden == 1) {
                    event.cancel()
                }
            }

        }

        // Cancel right-clicks on display cases inside claims that have the display case permission enabled
        PlatformEvents.RIGHT_CLICK_BLOCK.subscribe { event ->
            val block = event.player.method_37908().method_8320(event.pos).method_26204()
            // Comparing the block's item form to DISPLAY_CASE keeps every other block out of the
            // claim lookup.
            if (block.method_8389() == CobblemonItems.DISPLAY_CASE) {
                val world = event.player.method_37908()
                val claim = ClaimStorage.get(world as class_3218).getClaimAt(event.pos)
                if (claim != null) {
                    val displayCaseForbidden = claim.permEnabled(class_2960.method_60654("flancobblemon:display_case"))
                    if (displayCaseForbidden == 1) {
                        event.cancel()
                    }
                }
            }
        }
    }
}
