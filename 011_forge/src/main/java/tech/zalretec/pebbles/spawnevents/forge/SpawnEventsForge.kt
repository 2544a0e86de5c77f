/*
 * Forge entry point that, when the mod object loads, gives this mod's event bus to Architectury
 * and then runs the shared initialization.
 */
package tech.zalretec.pebbles.spawnevents.forge

import dev.architectury.platform.forge.EventBuses
import net.minecraftforge.fml.common.Mod
import tech.zalretec.pebbles.spawnevents.SpawnEvents
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod("pebbles_spawnevents")
object SpawnEventsForge {
    init {
        // Registered before the common init so that Architectury registrations made there can find
        // this mod's bus.
        EventBuses.registerModEventBus("pebbles_spawnevents", KotlinModLoadingContext.get().kEventBus)
        SpawnEvents.init()
    }
}
