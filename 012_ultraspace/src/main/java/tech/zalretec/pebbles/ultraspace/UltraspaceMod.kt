/*
 * The mod's main entrypoint: loads config/jornadas-ultraspace/main.json, then registers the content and
 * the worldgen.
 */
package tech.zalretec.pebbles.ultraspace

import net.fabricmc.api.ModInitializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import tech.zalretec.pebbles.ultraspace.common.UltraspaceRegistries
import tech.zalretec.pebbles.ultraspace.config.UltraspaceConfigs
import tech.zalretec.pebbles.ultraspace.worldgen.UltraspaceWorldgen

/**
 * Fabric calls onInitialize once at startup, and logger and configs are created when this object
 * is first loaded.
 */
object UltraspaceMod : ModInitializer {
    val logger: Logger = LoggerFactory.getLogger(BuildConfig.MOD_NAME)

    val configs = UltraspaceConfigs()

    override fun onInitialize() {
        // Config loads before registration and worldgen setup, which run in that order.
        configs.load()
        UltraspaceRegistries.registerAll()
        UltraspaceWorldgen.register()
    }
}
