/*
 * Runs a check on every server tick and, on every 40th tick, looks at each online player's biome.
 * A biome in the jornadas-ultraspace namespace that appears in the map names a landmark kind, and
 * the structure landmark_<kind> is then looked up in the structure registry. If the player's
 * position lies inside a valid start of that structure, both the survey hook and the contract hook
 * are notified.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2960
import net.minecraft.class_7924
import net.minecraft.server.MinecraftServer
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.contracts.ContractHooks
import tech.zalretec.pebbles.ultraspace.progression.SurveySources

/**
 * Presence sweep for landmark visits: every couple of seconds, any player standing
 * in a landmark's biome who also stands inside that landmark's structure start is
 * reported as visiting it.
 */
object LandmarkVisits {
    private const val INTERVAL = 40
    /**
     * Counts every server tick since install(), shared across all worlds.
     */
    private var tick = 0

    /** biome path -> landmark kind. */
    private val BIOME_TO_LANDMARK = mapOf(
        "ultra_burst" to "megalopolis",
        "ultra_desert" to "desert",
        "ultra_deep_sea" to "deep_sea",
        "ultra_jungle" to "jungle",
        "ultra_forest" to "forest",
        "ultra_plant" to "plant",
        "ultra_crater" to "crater",
        "ultra_ruin" to "ruin",
        "ultra_dark_forest" to "bulwark",
    )

    /**
     * Each call adds another tick listener.
     */
    fun install() {
        ServerTickEvents.END_SERVER_TICK.register { server -> sweep(server) }
    }

    private fun sweep(server: MinecraftServer) {
        // Because of the pre-increment, the first sweep runs on the 40th tick, not the first.
        if (++tick % INTERVAL != 0) return
        val players = server.method_3760().method_14571()
        if (players.isEmpty()) return
        for (player in players) {
            val world = player.method_51469()
            val pos = player.method_24515()
            // Players whose biome has no registry key, or whose biome is outside this namespace or
            // the map, are skipped.
            val biomeId = world.method_23753(pos).method_40230().orElse(null)?.method_29177() ?: continue
            if (biomeId.method_12836() != BuildConfig.MOD_ID) continue
            // The map key is the biome path. For example, ultra_dark_forest resolves to bulwark,
            // so the structure looked up is jornadas-ultraspace:landmark_bulwark.
            val kind = BIOME_TO_LANDMARK[biomeId.method_12832()] ?: continue
            val structures = world.method_30349().method_30530(class_7924.field_41246)
            val struct = structures.method_10223(
                class_2960.method_60655(BuildConfig.MOD_ID, "landmark_$kind"),
            ) ?: continue
            // Standing inside a valid start of this structure counts as a visit.
            val start = world.method_27056().method_38854(pos, struct)
            // No visit is remembered here, so a player who stays inside is reported again on every
            // sweep.
            if (start.method_16657()) {
                SurveySources.landmarkVisited(player, Landmarks.surveyId(kind))
                ContractHooks.landmarkVisited(player, kind)
            }
        }
    }
}
