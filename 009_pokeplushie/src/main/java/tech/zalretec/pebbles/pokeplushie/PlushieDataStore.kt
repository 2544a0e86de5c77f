/*
 * Records which pokemon ids each player already has a plush for. The ids are stored one uuid per
 * line, in a file named after the id returned by method_5667. A player's set is loaded lazily and
 * cached, and markPlush and clearPlush rewrite the file only when the set actually changes.
 */
package tech.zalretec.pebbles.pokeplushie

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_3222
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.UUID

object PlushieDataStore {
    /**
     * Each player's set is read from disk at most once; later calls use and change the cached set
     * in place.
     */
    private val cache: MutableMap<UUID, MutableSet<UUID>> = mutableMapOf()

    private fun dataDir(): Path = FabricLoader.getInstance().gameDir.resolve("pokeplushie_data")

    private fun fileForPlayer(playerId: UUID): Path {
        val dir = dataDir()
        // Runs on every path lookup, so even a hasPlush check creates the data directory.
        Files.createDirectories(dir)
        return dir.resolve("${playerId}.dat")
    }

    private fun loadSet(playerId: UUID): MutableSet<UUID> {
        cache[playerId]?.let { return it }
        val file = fileForPlayer(playerId)
        val set = mutableSetOf<UUID>()
        if (Files.exists(file)) {
            Files.readAllLines(file).forEach { line ->
                val trimmed = line.trim()
                if (trimmed.isNotEmpty()) {
                    try {
                        // An unparsable line is skipped quietly, and the rest of the file still
                        // loads.
                        set.add(UUID.fromString(trimmed))
                    } catch (_: IllegalArgumentException) {
                    }
                }
            }
        }
        cache[playerId] = set
        return set
    }

    private fun saveSet(playerId: UUID, set: Set<UUID>) {
        val file = fileForPlayer(playerId)
        // mutableSetOf keeps insertion order, so the file lists loaded ids first and newly marked
        // ids after them.
        val lines = set.map { it.toString() }
        Files.write(file, lines, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)
    }

    fun hasPlush(player: class_3222, pokemonId: UUID): Boolean {
        val set = loadSet(player.method_5667())
        return set.contains(pokemonId)
    }

    fun markPlush(player: class_3222, pokemonId: UUID) {
        val set = loadSet(player.method_5667())
        // set.add returns false for an id already present, so marking the same pokemon twice
        // writes the file only once.
        if (set.add(pokemonId)) saveSet(player.method_5667(), set)
    }

    fun clearPlush(player: class_3222, pokemonId: UUID): Boolean {
        val set = loadSet(player.method_5667())
        val removed = set.remove(pokemonId)
        if (removed) saveSet(player.method_5667(), set)
        return removed
    }
}
