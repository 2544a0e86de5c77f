/*
 * What each player has visited, by id; a repeat visit is nothing new. ContractHooks and SurveySources each
 * keep one.
 */
package tech.zalretec.pebbles.ultraspace.progression

import java.util.UUID
import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.UltraspaceMod

class PlayerVisits(private val what: String) {
    private val visited = HashMap<UUID, MutableSet<String>>()

    /** Records a visit; answers true (and logs it) the first time this player visits this id. */
    fun record(player: class_3222, id: String): Boolean {
        val first = visited.getOrPut(player.method_5667()) { HashSet() }.add(id)
        if (first) UltraspaceMod.logger.info("[Ultraspace] {}: {} visited {}", what, player.method_5477().string, id)
        return first
    }

    /** The ids this player has visited. */
    fun of(player: class_3222): Set<String> = visited[player.method_5667()] ?: emptySet()
}
