/*
 * Where landmark visits reach the surveys. The survey system itself is not part of this program: this
 * remembers per player which surveys were completed by a visit, and a repeat is nothing new.
 */
package tech.zalretec.pebbles.ultraspace.progression

import java.util.UUID
import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.UltraspaceMod

object SurveySources {
    private val visited = HashMap<UUID, MutableSet<String>>()

    /** Records a visit; answers true the first time this player completes this survey. */
    fun landmarkVisited(player: class_3222, surveyId: String): Boolean {
        val first = visited.getOrPut(player.method_5667()) { HashSet() }.add(surveyId)
        if (first) UltraspaceMod.logger.info("[Ultraspace] survey: {} completed {}", player.method_5477().string, surveyId)
        return first
    }

    /** The surveys this player has completed by visits. */
    fun visited(player: class_3222): Set<String> = visited[player.method_5667()] ?: emptySet()
}
