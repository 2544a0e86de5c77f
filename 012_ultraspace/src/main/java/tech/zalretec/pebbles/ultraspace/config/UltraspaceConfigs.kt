/*
 * The server config, config/jornadas-ultraspace/main.json: the mode, the ultraspace world id and the world
 * scale. A missing file is written with the defaults; a missing key keeps its default.
 */
package tech.zalretec.pebbles.ultraspace.config

import com.google.gson.GsonBuilder
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import tech.zalretec.pebbles.ultraspace.BuildConfig

data class TransportConfig(val ultraspaceWorldId: String = "${BuildConfig.MOD_ID}:ultraspace")

data class MainConfig(
    val mode: ServerMode = ServerMode.ULTRASPACE,
    val transport: TransportConfig = TransportConfig(),
    /** Read once at startup. */
    val worldScale: Double = 1.0,
)

class UltraspaceConfigs {
    /** Unset until load() runs. */
    lateinit var main: MainConfig
        private set

    private val gson = GsonBuilder().setPrettyPrinting().create()

    private val mainFile: Path
        get() = FabricLoader.getInstance().configDir.resolve(BuildConfig.MOD_ID).resolve("main.json")

    fun load() {
        val file = mainFile
        if (!Files.exists(file)) {
            Files.createDirectories(file.parent)
            Files.writeString(file, gson.toJson(MainConfig()))
        }
        main = read()
    }

    /** main.json as it is on disk (the defaults when there is none). */
    fun read(): MainConfig {
        val file = mainFile
        if (!Files.exists(file)) return MainConfig()
        return gson.fromJson(Files.readString(file), MainConfig::class.java) ?: MainConfig()
    }
}
