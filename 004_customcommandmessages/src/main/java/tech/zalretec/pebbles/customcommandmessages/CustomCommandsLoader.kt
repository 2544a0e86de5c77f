/*
 * Reads a JSON list of custom commands with Gson from a file under
 * config/pebbles-command-shortcuts, creating that directory first. A missing file still makes
 * FileReader throw, because only the directory is created.
 */
package tech.zalretec.pebbles.customcommandmessages

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.FileReader
import java.nio.file.Paths

object CustomCommandsLoader {
    fun loadCustomCommandsFromFile(filename: String): List<CustomCommand> {
        if (!Paths.get("config/pebbles-command-shortcuts").toFile().exists()) {
            Paths.get("config/pebbles-command-shortcuts").toFile().mkdirs()
        }
        val path = Paths.get("config/pebbles-command-shortcuts/${filename}").toString()
        return loadCustomCommands<List<CustomCommand>>(path)
    }
    private val gson = Gson()
    /**
     * The reified T lets the TypeToken capture the full List<CustomCommand> type, which Gson needs
     * to build typed elements.
     */
    private inline fun <reified T> loadCustomCommands(path: String): T {
        FileReader(path).use { reader ->
            return gson.fromJson(reader, object : TypeToken<T>() {}.type)
        }
    }
}
