/*
 * Runs every content registration step for the dimension in one fixed sequence: entities, blocks,
 * block entities, items, both armor tiers, the cauldron wash, sounds and payload types. A flag
 * makes every call after the first return at once.
 */
package tech.zalretec.pebbles.ultraspace.common

import tech.zalretec.pebbles.ultraspace.block.BeastBlockEntities
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmor
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmorTier2
import tech.zalretec.pebbles.ultraspace.item.UltraSuitDye
import tech.zalretec.pebbles.ultraspace.item.UltraspaceItems
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntities

/** Stable entry for registering all dimension content; runs only once. */
object UltraspaceRegistries {

    /**
     * Set before any step runs, so a repeated call never registers anything twice.
     */
    private var done = false

    fun registerAll() {
        if (done) return
        done = true
        WormholeEntities.register()
        UltraspaceBlocks.register()
        UltraBlocks.register()
        BeastBlockEntities.register()
        UltraspaceItems.register()
        UltraSuitArmor.register()
        UltraSuitArmorTier2.register()
        UltraSuitDye.registerCauldronWash()
        UltraspaceSounds.register()
        // Payload types come last, and UltraNetworking keeps its own flag as well.
        UltraNetworking.registerPayloadType()
    }
}
