/*
 * Builds the three mod blocks with their hardness, resistance, sound and light settings, then
 * registers each one under a single ID in both the block and item registries. The egg worldgen
 * feature is registered first. Only register touches the registries; the block objects are created
 * when this object is first initialized.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_124
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2498
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_4970
import net.minecraft.class_7923
import net.minecraft.class_9334
import net.minecraft.class_2960
import tech.zalretec.pebbles.ultraspace.BuildConfig

object UltraspaceBlocks {
    /**
     * All three IDs share the jornadas-ultraspace namespace, and register uses each ID twice: once
     * for the block and once for its item.
     */
    private val COSMIC_SHARD_ORE_ID: class_2960 = class_2960.method_60655(BuildConfig.MOD_ID, "cosmic_shard_ore")
    private val BEAST_CHEST_ID: class_2960 = class_2960.method_60655(BuildConfig.MOD_ID, "beast_chest")
    private val EGG_BLOCK_ID: class_2960 = class_2960.method_60655(BuildConfig.MOD_ID, "egg_block")

    // Hardness 3.0, resistance 3.0
    val COSMIC_SHARD_ORE = CosmicShardOre(
        class_4970.class_2251.method_9637()
            .method_9629(3.0f, 3.0f)
            .method_29292()
            .method_9626(class_2498.field_27197)
            .method_9631 { 7 }
    )

    // Hardness 22.5, resistance 600
    val BEAST_CHEST = BeastChestBlock(
        class_4970.class_2251.method_9637()
            .method_9629(22.5f, 600.0f)
            .method_9626(class_2498.field_11544)
            .method_9631 { 7 }
    )

    // Egg block: light level depends on the block state
    val EGG_BLOCK = EggBlock(
        class_4970.class_2251.method_9637()
            .method_9629(3.0f, 9.0f)
            .method_9626(class_2498.field_11544)
            .method_9631 { EggBlock.luminanceOf(it) }
            .method_22488()
    )

    /**
     * Builds item settings whose name component is the text translated from the key, styled with
     * the given color.
     */
    private fun namedItem(translationKey: String, color: class_124, maxCount: Int = 64): class_1792.class_1793 {
        val settings = class_1792.class_1793().method_57349(
            class_9334.field_50239,
            class_2561.method_43471(translationKey).method_10862(
                class_2583.field_24360.method_10978(false).method_10977(color).method_10982(true)
            )
        )
        // Setting the stack limit is skipped at 64. The egg passes 1 and gets that limit, while
        // the chest keeps 64 and the call never happens.
        if (maxCount != 64) {
            settings.method_7889(maxCount)
        }
        return settings
    }

    /**
     * Each block is registered before the item that wraps it, and each block and its item use the
     * same ID.
     */
    fun register() {
        // Register worldgen feature
        UltraEggFeature.register()
        // Ore block + item
        class_2378.method_10230(class_7923.field_41175, COSMIC_SHARD_ORE_ID, COSMIC_SHARD_ORE)
        // The ore item uses bare default settings, so unlike the other two it gets no styled name
        // and no explicit stack limit.
        class_2378.method_10230(class_7923.field_41178, COSMIC_SHARD_ORE_ID, class_1747(COSMIC_SHARD_ORE, class_1792.class_1793()))

    // Beast Chest block + item (named and bold)
    class_2378.method_10230(class_7923.field_41175, BEAST_CHEST_ID, BEAST_CHEST)
    class_2378.method_10230(
        class_7923.field_41178,
        BEAST_CHEST_ID,
        class_1747(BEAST_CHEST, namedItem("block.jornadas-ultraspace.beast_chest", class_124.field_1076))
    )

    // Egg block + item (named and bold)
    class_2378.method_10230(class_7923.field_41175, EGG_BLOCK_ID, EGG_BLOCK)
    // Passing 1 as maxCount makes namedItem set a stack limit of one for the egg item.
    class_2378.method_10230(
        class_7923.field_41178,
        EGG_BLOCK_ID,
        class_1747(EGG_BLOCK, namedItem("block.jornadas-ultraspace.egg_block", class_124.field_1076, 1))
    )
    }
}
