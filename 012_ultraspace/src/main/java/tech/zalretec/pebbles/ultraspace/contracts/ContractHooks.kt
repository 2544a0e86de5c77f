/*
 * Where landmark visits reach the contracts. The contract system itself is not part of this program: this
 * remembers per player which landmark kinds were visited, and a repeat is nothing new.
 */
package tech.zalretec.pebbles.ultraspace.contracts

import java.util.UUID
import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.UltraspaceMod

object ContractHooks {
    private val visited = HashMap<UUID, MutableSet<String>>()

    /** Records a visit; answers true the first time this player visits this kind. */
    fun landmarkVisited(player: class_3222, kind: String): Boolean {
        val first = visited.getOrPut(player.method_5667()) { HashSet() }.add(kind)
        if (first) UltraspaceMod.logger.info("[Ultraspace] contracts: {} visited landmark {}", player.method_5477().string, kind)
        return first
    }

    /** The landmark kinds this player has visited. */
    fun visited(player: class_3222): Set<String> = visited[player.method_5667()] ?: emptySet()
}
