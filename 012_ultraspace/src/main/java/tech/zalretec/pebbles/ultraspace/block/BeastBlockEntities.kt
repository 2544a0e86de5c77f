/*
 * Registers the beast chest and egg block-entity types under the MOD_ID namespace and exposes them
 * as read-only properties. Each type is built from its entity constructor and the matching block
 * from UltraspaceBlocks. BeastChestBlockEntity's constructor reads BEAST_CHEST, so register must
 * run before any chest entity is created.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_2378
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.BuildConfig

object BeastBlockEntities {
    lateinit var BEAST_CHEST: class_2591<BeastChestBlockEntity>
        /**
         * Only register can assign these; reading either one before register runs throws
         * UninitializedPropertyAccessException.
         */
        private set
    lateinit var EGG_BLOCK: class_2591<EggBlockEntity>
        private set

    fun register() {
        BEAST_CHEST = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(BuildConfig.MOD_ID, "beast_chest"),
            class_2591.class_2592.method_20528(::BeastChestBlockEntity, UltraspaceBlocks.BEAST_CHEST).method_11034(null),
        )
        EGG_BLOCK = class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655(BuildConfig.MOD_ID, "egg_block"),
            class_2591.class_2592.method_20528(::EggBlockEntity, UltraspaceBlocks.EGG_BLOCK).method_11034(null),
        )
    }
}
