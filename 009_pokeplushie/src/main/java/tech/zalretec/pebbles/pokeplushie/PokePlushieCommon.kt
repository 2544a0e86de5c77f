package tech.zalretec.pebbles.pokeplushie

import net.fabricmc.api.ModInitializer

/**
 * Runs placement, command and animation setup at startup, in that order.
 */
object PokePlushieCommon : ModInitializer {
	override fun onInitialize() {
		PlushPlacement.init()
		CommandRegistrar.init()
		PlushAnimator.init()
	}
}
