/*
 * Where landmark visits reach the surveys. The survey system itself is not part of this program: this
 * remembers per player which surveys were completed by a visit, and a repeat is nothing new.
 */
package tech.zalretec.pebbles.ultraspace.progression

import net.minecraft.class_3222

object SurveySources {
    private val visits = PlayerVisits("survey")

    /** Records a visit; answers true the first time this player completes this survey. */
    fun landmarkVisited(player: class_3222, surveyId: String): Boolean = visits.record(player, surveyId)

    /** The surveys this player has completed by visits. */
    fun visited(player: class_3222): Set<String> = visits.of(player)
}
