/*
 * Forge's entry object for this mod id: it registers the Kotlin mod event bus with Architectury,
 * then runs the shared PartyAPI initialization.
 */
package tech.zalretec.pebbles.partyapi.forge

import dev.architectury.platform.forge.EventBuses
import net.minecraftforge.fml.common.Mod
import tech.zalretec.pebbles.partyapi.PartyAPI
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod("pebbles_partyapi")
@Suppress("unused")
object PartyAPIForge {
    init {
        // Registered before PartyAPI.init so Architectury can find this mod's bus during shared
        // setup.
        EventBuses.registerModEventBus("pebbles_partyapi", KotlinModLoadingContext.get().kEventBus)
        PartyAPI.init()
    }
}
