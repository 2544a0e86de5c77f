package tech.zalretec.pebbles.pokeplushie

import net.fabricmc.api.DedicatedServerModInitializer

/**
 * Runs the same three setup calls as PokePlushieCommon, in the same order, as the dedicated-server
 * entrypoint.
 */
object PokePlushieServer : DedicatedServerModInitializer {
    override fun onInitializeServer() {
        // Same initialization as the common entrypoint.
        PlushPlacement.init()
        CommandRegistrar.init()
        PlushAnimator.init()
    }
}
