/*
 * Keeps a per-owner list of placed plush records both in memory and in one pipe-delimited text
 * file per owner under the game directory. Data for an owner is read from disk only once, on the
 * first call that needs it, and is then served from the in-memory cache. Every change updates that
 * cache and then rewrites the owner's whole file, so the memory and disk copies stay in step.
 * There is no separate flush step, so callers need no particular call order.
 */
package tech.zalretec.pebbles.pokeplushie

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_3222
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.UUID

object PlushPlacedStore {
    data class Entry(
        val entityId: UUID,
        val dimensionId: String,
        val x: Int,
        val y: Int,
        val z: Int,
        val species: String,
        val shiny: Boolean,
        val placedAt: Long
    )

    /**
     * Holds one list per owner UUID once load has run for that owner. After that the file is not
     * read again, so edits made to the file by hand while the game runs are not picked up.
     */
    private val cache: MutableMap<UUID, MutableList<Entry>> = mutableMapOf()

    private fun dataDir(): Path {
        val gameDir = FabricLoader.getInstance().gameDir
        return gameDir.resolve("pokeplushie_data").resolve("placed")
    }

    private fun fileFor(owner: UUID): Path {
        // The directory is created on every lookup, so reads and writes never fail because it is
        // missing.
        val dir = dataDir(); Files.createDirectories(dir)
        return dir.resolve("$owner.dat")
    }

    // Each line: entityId|dimension|x|y|z|species|shiny(1/0)|placedAt
    private fun load(owner: UUID): MutableList<Entry> {
        // Because getOrPut is used, a missing file still caches an empty list, and the file is
        // never read again for that owner.
        return cache.getOrPut(owner) {
            val file = fileFor(owner)
            val out = mutableListOf<Entry>()
            if (Files.exists(file)) {
                for (raw in Files.readAllLines(file)) {
                    val line = raw.trim(); if (line.isEmpty()) continue
                    val parts = line.split('|')
                    // Lines with fewer than eight fields are skipped, and any extra fields are
                    // ignored.
                    if (parts.size < 8) continue
                    // A bad UUID or a bad coordinate drops the whole line, but a bad timestamp
                    // only becomes 0.
                    val entity = runCatching { UUID.fromString(parts[0]) }.getOrNull() ?: continue
                    val dim = parts[1]
                    val x = parts[2].toIntOrNull() ?: continue
                    val y = parts[3].toIntOrNull() ?: continue
                    val z = parts[4].toIntOrNull() ?: continue
                    val species = parts[5]
                    // Any value other than "1", such as "true", reads as not shiny.
                    val shiny = parts[6] == "1"
                    val time = parts[7].toLongOrNull() ?: 0L
                    out += Entry(entity, dim, x, y, z, species, shiny, time)
                }
            }
            out
        }
    }

    private fun save(owner: UUID, entries: List<Entry>) {
        val file = fileFor(owner)
        // Pipes are removed from species so that it cannot add extra fields when the line is read
        // back.
        val lines = entries.map { e ->
            listOf(e.entityId.toString(), e.dimensionId, e.x.toString(), e.y.toString(), e.z.toString(), e.species.replace("|", ""), if (e.shiny) "1" else "0", e.placedAt.toString()).joinToString("|")
        }
        // CREATE together with TRUNCATE_EXISTING replaces the whole file, and an empty list leaves
        // an empty file.
        Files.write(file, lines, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)
    }

    fun addPlacement(owner: UUID, entityId: UUID, dimensionId: String, x: Int, y: Int, z: Int, species: String, shiny: Boolean) {
        val list = load(owner)
        // An earlier entry with the same entityId is dropped first, so re-adding moves it to the
        // end with a new timestamp. For example, [A, B] plus A gives [B, A].
        val updated = list.filterNot { it.entityId == entityId }.toMutableList()
        updated.add(Entry(entityId, dimensionId, x, y, z, species, shiny, System.currentTimeMillis()))
        cache[owner] = updated
        save(owner, updated)
    }

    fun removePlacement(owner: UUID, entityId: UUID): Boolean {
        val list = load(owner)
        val before = list.size
        val updated = list.filterNot { it.entityId == entityId }.toMutableList()
        // The file is rewritten only when the size has actually shrunk.
        val removed = updated.size != before
        if (removed) {
            cache[owner] = updated
            save(owner, updated)
        }
        return removed
    }

    fun listPlacements(owner: UUID): List<Entry> = load(owner).toList()

    fun listPlacements(player: class_3222): List<Entry> = listPlacements(player.method_5667())

    // index1 is 1-based
    fun removeAt(owner: UUID, index1: Int): Entry? {
        val list = load(owner)
        // For example, index1 1 becomes idx 0. An index of 0 or one past the end returns null
        // without saving.
        val idx = index1 - 1
        if (idx !in list.indices) return null
        // This removes from the cached list in place, so the cache already reflects the change
        // before save runs.
        val removed = list.removeAt(idx)
        save(owner, list)
        return removed
    }

    fun clear(owner: UUID) {
        // The file is emptied rather than deleted, so a later load reads zero entries.
        cache[owner] = mutableListOf()
        save(owner, emptyList())
    }
}
