/*
 * A fixed table of landmark specs, one per biome id, pairing footprint numbers with a boss id.
 * Callers fetch a spec by id through a map built once from the list, or derive its survey id.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

/**
 * The biome landmarks, one per Ultra Beast biome, with their footprint sizes and boss.
 */
object Landmarks {
    data class Spec(
        val id: String,
        val radius: Int,
        val below: Int,
        val above: Int,
        val probe: Int,
        val minSolidSamples: Int,
        val maxSpread: Int,
        val bossId: String,
    )

    val ALL: List<Spec> = listOf(
        Spec("megalopolis",  44, 20, 72, 20, 6, 26, "blacephalon"),
        Spec("desert",       40, 18, 34, 18, 6, 30, "pheromosa"),
        Spec("deep_sea",     32, 16, 26, 12, 4, 48, "nihilego"),
        Spec("jungle",       26, 14, 24, 12, 6, 36, "buzzwole"),
        Spec("forest",       28, 12, 18, 13, 6, 20, "kartana"),
        Spec("plant",        36, 16, 42, 16, 5, 44, "xurkitree"),
        Spec("crater",       34, 18, 24, 15, 6, 20, "celesteela"),
        Spec("ruin",         34, 14, 22, 15, 5, 42, "guzzlord"),
        Spec("bulwark",      42, 16, 28, 18, 5, 38, "stakataka"),
    )

    /**
     * associateBy keeps the last of any repeated ids; the ids in ALL are distinct, so each one
     * maps to its own Spec.
     */
    private val byId = ALL.associateBy { it.id }

    /**
     * Unknown ids give null.
     */
    fun spec(id: String): Spec? = byId[id]

    /** Survey id of a landmark: `<id>_landmark`. */
    fun surveyId(id: String) = "${id}_landmark"
}
