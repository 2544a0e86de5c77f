/*
 * Keeps a list of trusted players with display names for each owner, one file per owner, cached in
 * memory after the first read. Every query or change first gets the owner's map through load,
 * which reads from the cache or from disk. The change is made to that cached map, and then the
 * whole file is rewritten, sorted by lowercase name and then by uuid.
 */
package tech.zalretec.pebbles.pokeplushie

import net.fabricmc.loader.api.FabricLoader
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.UUID

/**
 * Stores a per-owner trusted players list as text lines:
 * <uuid>|<name>
 *
 * gameDir/pokeplushie_data/trust/<ownerUuid>.dat
 */
object PlushTrustStore {
    data class Entry(val uuid: UUID, val name: String)

    /**
     * Maps each owner to its trusted uuids and their entries; once loaded, an owner's inner map is
     * the one copy that later calls change and save.
     */
    private val cache: MutableMap<UUID, MutableMap<UUID, Entry>> = linkedMapOf()

    private fun dataDir(): Path =
        FabricLoader.getInstance().gameDir.resolve("pokeplushie_data").resolve("trust")

    private fun fileFor(owner: UUID): Path {
        val dir = dataDir()
        Files.createDirectories(dir)
        return dir.resolve("$owner.dat")
    }

    private fun load(owner: UUID): MutableMap<UUID, Entry> {
        // A cache hit returns the same mutable map, so edits made by add and remove stay visible
        // without reading the file again.
        cache[owner]?.let { return it }
        val map = linkedMapOf<UUID, Entry>()
        val file = fileFor(owner)
        if (Files.exists(file)) {
            for (raw in Files.readAllLines(file)) {
                val line = raw.trim()
                if (line.isEmpty()) continue
                val parts = line.split('|', limit = 2)
                val id = runCatching { UUID.fromString(parts[0]) }.getOrNull() ?: continue
                val name = if (parts.size >= 2) parts[1].trim() else ""
                map[id] = Entry(id, if (name.isBlank()) id.toString() else name)
            }
        }
        cache[owner] = map
        return map
    }

    private fun save(owner: UUID, map: Map<UUID, Entry>) {
        val file = fileFor(owner)
        val lines = map.values
            .sortedWith(compareBy({ it.name.lowercase() }, { it.uuid.toString() }))
            .map { "${it.uuid}|${it.name.replace("|", "")}" }
        Files.write(file, lines, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)
    }

    fun isTrusted(owner: UUID, other: UUID): Boolean = load(owner).containsKey(other)

    fun add(owner: UUID, trusted: UUID, name: String) {
        val map = load(owner)
        map[trusted] = Entry(trusted, name.ifBlank { trusted.toString() })
        save(owner, map)
    }

    fun remove(owner: UUID, trusted: UUID): Boolean {
        val map = load(owner)
        val removed = map.remove(trusted) != null
        // The file is rewritten only when an entry was actually removed.
        if (removed) save(owner, map)
        return removed
    }

    fun list(owner: UUID): List<Entry> =
        load(owner).values.sortedWith(compareBy({ it.name.lowercase() }, { it.uuid.toString() }))

    fun clear(owner: UUID) {
        // Puts a fresh empty map in the cache instead of clearing the old one, then truncates the
        // owner's file to empty.
        cache[owner] = linkedMapOf()
        save(owner, emptyMap())
    }
}
