/*
 * Loads the command toggles and cooldowns from a JSON file the first time this object is touched.
 * If the file is missing, it creates the folders and writes the defaults. Otherwise it replaces
 * config with the parsed file. Calling loadConfig again rereads the file.
 */
package tech.zalretec.pebbles

import com.google.gson.GsonBuilder
import java.io.File

object ConfigLoader {
    var config = Config()

    /**
     * Relative path, so it resolves against the process working directory.
     */
    val configPath = "config/pebbles-rudimentary-commands/config.json"
    val gson = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()

    init {
        // Load config
        loadConfig()
    }

    fun loadConfig() {
        val configFile = File(configPath)

        // Create default config file if it doesn't exist
        if (!configFile.exists()) {
            configFile.parentFile.mkdirs()
            configFile.createNewFile()
            // Writes the in-memory defaults and returns without parsing them back.
            configFile.writeText(gson.toJson(config))
            return
        }

        // Load config
        val json = configFile.readText()
        // Every Config field has a default, so Gson can use the no-arg constructor and keys
        // missing from the file keep their defaults.
        config = gson.fromJson(json, Config::class.java)
    }

    data class Config(
        val HatCommand: Boolean = true,
        val HealCommand: Boolean = true,
        val FeedCommand: Boolean = true,
        val RepairCommand: Boolean = true,
        val ReplyCommand: Boolean = true,
        val SmeltCommand: Boolean = true,
        val ClearInventoryCommand: Boolean = true,
        val HealCooldown: Int = 5,
        val FeedCooldown: Int = 5,
        val RepairCooldown: Int = 5,
        val RepairAllCooldown: Int = 5,
        val SmeltCooldown: Int = 5,
        val SmeltAllCooldown: Int = 5,
        val SmeltBlacklist: List<String> = listOf()
    )
}
