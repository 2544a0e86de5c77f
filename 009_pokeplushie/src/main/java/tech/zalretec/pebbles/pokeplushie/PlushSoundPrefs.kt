/*
 * Keeps a per-player mute flag for plush sounds in one shared text file, read once on first use
 * into a map that holds only muted players. Reads go through isMuted and writes through setMuted,
 * and both run the one-time load first. Every change rewrites the whole file from the map, and
 * toggle is built on those two calls.
 */
package tech.zalretec.pebbles.pokeplushie

import net.fabricmc.loader.api.FabricLoader
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PlushSoundPrefs {
    // playerUUID -> muted (true => disabled)
    private val cache = ConcurrentHashMap<UUID, Boolean>()
    /**
     * Set before the file is read, so a missing file is not checked again on later calls.
     */
    @Volatile private var loaded = false

    private fun filePath(): Path {
        val dir = FabricLoader.getInstance().gameDir
            .resolve("pokeplushie_data")
            .resolve("prefs")
        Files.createDirectories(dir)
        return dir.resolve("plush_sounds.dat")
    }

    private fun loadIfNeeded() {
        if (loaded) return
        loaded = true
        val file = filePath()
        if (!Files.exists(file)) return
        for (raw in Files.readAllLines(file)) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            val parts = line.split('=', limit = 2)
            if (parts.size != 2) continue
            // A key that is not a valid UUID skips only that line rather than failing the whole
            // load.
            val id = runCatching { UUID.fromString(parts[0].trim()) }.getOrNull() ?: continue
            val v = parts[1].trim()
            // store muted only
            if (v == "1" || v.equals("true", ignoreCase = true)) {
                cache[id] = true
            }
        }
    }

    private fun saveAll() {
        val file = filePath()
        val lines = cache.entries
            .sortedBy { it.key.toString() }
            .map { (id, _) -> "$id=1" }
        Files.write(file, lines, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)
    }

    @JvmStatic
    fun isMuted(player: UUID): Boolean {
        loadIfNeeded()
        return cache[player] == true
    }

    @JvmStatic
    fun setMuted(player: UUID, muted: Boolean) {
        loadIfNeeded()
        if (muted) cache[player] = true else cache.remove(player)
        saveAll()
    }

    @JvmStatic
    fun toggle(player: UUID): Boolean {
        // For an unmuted player, now is true, the player is stored, the file is rewritten and true
        // is returned.
        val now = !isMuted(player)
        setMuted(player, now)
        return now
    }
}
