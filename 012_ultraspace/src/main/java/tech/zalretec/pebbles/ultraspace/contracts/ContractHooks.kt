/*
 * Where landmark visits reach the contracts. The contract system itself is not part of this program: this
 * remembers per player which landmark kinds were visited, and a repeat is nothing new.
 */
package tech.zalretec.pebbles.ultraspace.contracts

import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.progression.PlayerVisits

object ContractHooks {
    private val visits = PlayerVisits("contracts")

    /** Records a visit; answers true the first time this player visits this kind. */
    fun landmarkVisited(player: class_3222, kind: String): Boolean = visits.record(player, kind)

    /** The landmark kinds this player has visited. */
    fun visited(player: class_3222): Set<String> = visits.of(player)
}
