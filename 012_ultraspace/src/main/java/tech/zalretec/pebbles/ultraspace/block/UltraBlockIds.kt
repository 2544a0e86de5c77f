/*
 * Lists the path parts of the block identifiers in a fixed order, as one read-only list.
 */
package tech.zalretec.pebbles.ultraspace.block

object UltraBlockIds {
    val PATHS = listOf(
        "ultra_stone",
        "cosmic_shard_block",
        "sinew_moss",
        "folded_paper_block",
        "turquoise_cluster",
        "live_cable",
        "hull_plating",
        "scorched_asphalt",
        "signal_screen",
        "glass_coral",
        "bulwark_brick",
        "prism_glass",
        "megalo_lamp",
    )
}
