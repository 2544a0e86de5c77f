/*
 * Loads five on/off flags into volatile properties that only this object can write. Every path
 * through load ends in setAll, so each call replaces all five flags together. Any exception while
 * reading or parsing is caught and leaves every flag on.
 */
package tech.zalretec.pebbles.ultraspace.client.sky

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.nio.file.Files
import java.nio.file.Path

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader

import org.slf4j.LoggerFactory
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Client-side visual toggles, read from `config/jornadas-ultraspace/client.json`: five booleans
 * (`sky`, `aurora`, `meteoroids`, `towerGlow`, `stratumFog` — all default `true`). A missing file
 * is written with defaults; a missing or null key counts as true; an unreadable file or a
 * non-boolean value falls back to true with a warning. `stratumFog` gates the [StratumFog] handler.
 */
@Environment(EnvType.CLIENT)
object UltraspaceClientConfig {
    private val log = LoggerFactory.getLogger("jornadas-ultraspace/client-config")

    @Volatile var sky = true
        private set
    @Volatile var aurora = true
        private set
    @Volatile var meteoroids = true
        private set
    @Volatile var towerGlow = true
        private set
    @Volatile var stratumFog = true
        private set

    private val KEYS = listOf("sky", "aurora", "meteoroids", "towerGlow", "stratumFog")

    fun load() {
        val path = FabricLoader.getInstance().configDir
            .resolve(BuildConfig.MOD_ID).resolve("client.json")
        try {
            // On a first run this writes a pretty-printed file with every key set to true in KEYS
            // order, then applies all-true without reading the file back.
            if (!Files.exists(path)) {
                Files.createDirectories(path.parent)
                val obj = JsonObject()
                KEYS.forEach { obj.addProperty(it, true) }
                Files.writeString(path, GsonBuilder().setPrettyPrinting().create().toJson(obj) + "\n")
                setAll(true, true, true, true, true)
                return
            }
            // A top-level array or primitive parses but is rejected below; invalid JSON throws and
            // lands in the catch.
            val root = JsonParser.parseString(Files.readString(path))
            if (!root.isJsonObject) {
                log.warn("{} is not a JSON object; using defaults (all on)", path)
                setAll(true, true, true, true, true)
                return
            }
            val obj = root.asJsonObject
            setAll(
                loadFlag(obj, path, "sky"),
                loadFlag(obj, path, "aurora"),
                loadFlag(obj, path, "meteoroids"),
                loadFlag(obj, path, "towerGlow"),
                loadFlag(obj, path, "stratumFog"),
            )
        } catch (e: Exception) {
            log.warn("Could not read {} ({}); using defaults (all on)", path, e.toString())
            setAll(true, true, true, true, true)
        }
    }

    private fun setAll(sky: Boolean, aurora: Boolean, meteoroids: Boolean, towerGlow: Boolean, stratumFog: Boolean) {
        this.sky = sky
        this.aurora = aurora
        this.meteoroids = meteoroids
        this.towerGlow = towerGlow
        this.stratumFog = stratumFog
    }

    /**
     * An absent key and an explicit JSON null both count as true, and so does any value that is not
     * a JSON boolean (with a warning), so one bad key cannot reset the other flags.
     */
    private fun loadFlag(obj: JsonObject, path: Path, key: String): Boolean {
        val el = obj.get(key)
        if (el == null || el.isJsonNull) return true
        if (el.isJsonPrimitive && el.asJsonPrimitive.isBoolean) return el.asBoolean
        log.warn("{}: '{}' is not a boolean; treating it as true", path, key)
        return true
    }
}
