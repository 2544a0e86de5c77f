/*
 * Builds every ultraspace block once, as a constant of this object, from a chained settings
 * builder. ALL pairs each block with its registry path, and each path is registered both as a
 * block and as a class_1747 item wrapping that block. Callers go through register, which runs
 * registerEntries and then adds FOLDED_PAPER_BLOCK to Fabric's flammable registry. registerEntries
 * may also be called alone, and its flag makes every later call a no-op. The path list must match
 * UltraBlockIds.PATHS exactly, or registration throws before anything is registered.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2498
import net.minecraft.class_2960
import net.minecraft.class_3619
import net.minecraft.class_3620
import net.minecraft.class_4970
import net.minecraft.class_7923
import net.minecraft.class_8923
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Only the SCORCHED_ASPHALT settings use this value, through method_23351; no other block here
 * calls method_23351.
 */
private const val ASPHALT_VELOCITY = 1.1f

/**
 * All ultraspace blocks and their block items.
 */
object UltraBlocks {

    val ULTRA_STONE: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16027)
            .method_29292()
            .method_9629(1.5f, 6.0f)
            .method_9626(class_2498.field_27202)
    )

    /**
     * This method_9631 lambda ignores its argument and always yields 7. TURQUOISE_CLUSTER and
     * LIVE_CABLE instead pass the argument to their own class's luminanceOf, so their value can
     * vary by state.
     */
    val COSMIC_SHARD_BLOCK: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16026)
            .method_29292()
            .method_9629(3.0f, 6.0f)
            .method_9626(class_2498.field_27197)
            .method_9631 { 7 }
    )

    val SINEW_MOSS: SinewMossBlock = SinewMossBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15995)
            .method_9632(0.6f)
            .method_9626(class_2498.field_28697)
    )

    val FOLDED_PAPER_BLOCK: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16022)
            .method_9632(0.8f)
            .method_9626(class_2498.field_11543)
            .method_50013()
    )

    /**
     * Shares method_22488 and method_50012(class_3619.field_15971) with GLASS_CORAL but also adds
     * method_9640. Its method_9631 value comes from TurquoiseClusterBlock.luminanceOf applied to
     * the lambda's argument, not from a constant.
     */
    val TURQUOISE_CLUSTER: TurquoiseClusterBlock = TurquoiseClusterBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15983)
            .method_9632(1.5f)
            .method_9626(class_2498.field_27198)
            .method_22488()
            .method_9640()
            .method_9631 { TurquoiseClusterBlock.luminanceOf(it) }
            .method_50012(class_3619.field_15971)
    )

    /**
     * The three-argument predicate given to method_26236 returns false for every input;
     * PRISM_GLASS uses the same always-false predicate.
     */
    val LIVE_CABLE: LiveCableBlock = LiveCableBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_29292()
            .method_9629(3.0f, 6.0f)
            .method_9626(class_2498.field_27204)
            .method_9631 { LiveCableBlock.luminanceOf(it) }
            .method_26236 { _, _, _ -> false }
    )

    val HULL_PLATING: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16005)
            .method_29292()
            .method_9629(5.0f, 9.0f)
            .method_9626(class_2498.field_11533)
    )

    val SCORCHED_ASPHALT: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_29292()
            .method_9629(1.5f, 6.0f)
            .method_9626(class_2498.field_29033)
            .method_23351(ASPHALT_VELOCITY)
    )

    /**
     * This is the only block that sets method_26249, and its predicate always returns true; it is
     * paired with a constant 15 from method_9631.
     */
    val SIGNAL_SCREEN: SignalScreenBlock = SignalScreenBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16024)
            .method_9632(1.5f)
            .method_9626(class_2498.field_11537)
            .method_9631 { 15 }
            .method_26249 { _, _, _ -> true }
    )

    val GLASS_CORAL: GlassCoralBlock = GlassCoralBlock(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16026)
            .method_9632(0.5f)
            .method_9626(class_2498.field_27198)
            .method_9634()
            .method_22488()
            .method_9631 { 6 }
            .method_50012(class_3619.field_15971)
    )

    val BULWARK_BRICK: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_29292()
            .method_9629(3.0f, 6.0f)
            .method_9626(class_2498.field_29034)
    )

    /**
     * Four predicates are fixed to false, so none of those checks can pass for this block,
     * whatever the world or position. It is declared as class_8923 rather than class_2248.
     */
    val PRISM_GLASS: class_8923 = class_8923(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16009)
            .method_9632(0.3f)
            .method_9626(class_2498.field_11537)
            .method_22488()
            .method_9631 { 10 }
            .method_26235 { _, _, _, _ -> false }
            .method_26236 { _, _, _ -> false }
            .method_26243 { _, _, _ -> false }
            .method_26245 { _, _, _ -> false }
    )

    val MEGALO_LAMP: class_2248 = class_2248(
        class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_15994)
            .method_9632(0.3f)
            .method_9626(class_2498.field_11537)
            .method_9631 { 15 }
    )

    /**
     * This list must stay below every block val, because Kotlin runs object initializers in
     * declaration order, and moving the list above a block would put null into it. registerEntries
     * compares the paths and their order with UltraBlockIds.PATHS, so adding, renaming or
     * reordering a pair means changing both lists.
     */
    val ALL: List<Pair<String, class_2248>> = listOf(
        "ultra_stone" to ULTRA_STONE,
        "cosmic_shard_block" to COSMIC_SHARD_BLOCK,
        "sinew_moss" to SINEW_MOSS,
        "folded_paper_block" to FOLDED_PAPER_BLOCK,
        "turquoise_cluster" to TURQUOISE_CLUSTER,
        "live_cable" to LIVE_CABLE,
        "hull_plating" to HULL_PLATING,
        "scorched_asphalt" to SCORCHED_ASPHALT,
        "signal_screen" to SIGNAL_SCREEN,
        "glass_coral" to GLASS_CORAL,
        "bulwark_brick" to BULWARK_BRICK,
        "prism_glass" to PRISM_GLASS,
        "megalo_lamp" to MEGALO_LAMP,
    )

    /**
     * The flag is set before the drift check runs and is never reset, so registerEntries does its
     * work at most once per process.
     */
    private var registered = false

    /**
     * register has no guard of its own, so each call repeats the flammable add even though
     * registerEntries returns early on later calls.
     */
    fun register() {
        registerEntries()
        // Uses Fabric's add(block, burn, spread), so 30 is the burn chance and 60 is the spread
        // chance.
        FlammableBlockRegistry.getDefaultInstance().add(FOLDED_PAPER_BLOCK, 30, 60)
    }

    /**
     * Registers the blocks and their items.
     * Idempotent: register() calls it implicitly.
     */
    fun registerEntries() {
        if (registered) return
        registered = true
        // List equality depends on order: ALL paths [a, b] checked against PATHS [b, a] fail and
        // throw IllegalStateException with this message.
        check(ALL.map { it.first } == UltraBlockIds.PATHS) { "UltraBlocks.ALL drifted from UltraBlockIds.PATHS" }
        for ((path, block) in ALL) {
            // Every entry uses the jornadas-ultraspace namespace, with the pair's path as the id
            // path.
            val id = class_2960.method_60655(BuildConfig.MOD_ID, path)
            class_2378.method_10230(class_7923.field_41175, id, block)
            // The item is registered under the same id as its block, and each item gets a fresh
            // class_1792.class_1793 with no further settings.
            class_2378.method_10230(
                class_7923.field_41178,
                id,
                class_1747(block, class_1792.class_1793())
            )
        }
    }
}
