/*
 * Builds the second suit tier with the same structure as UltraSuitArmor and larger numbers
 * throughout. Its material is registered under its own id when the object initializes, and the
 * pieces are then built from it with their own lore keys. ALL_PIECES is shared with the first
 * tier's count and with UltraSuitDye, and register() adds the items under ids ending in _2.
 */
package tech.zalretec.pebbles.ultraspace.item

import net.minecraft.class_124
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1738
import net.minecraft.class_1741
import net.minecraft.class_1792
import net.minecraft.class_1856
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_2960
import net.minecraft.class_3417
import net.minecraft.class_6880
import net.minecraft.class_7923
import net.minecraft.class_9290
import net.minecraft.class_9334
import tech.zalretec.pebbles.ultraspace.BuildConfig

object UltraSuitArmorTier2 {
    /**
     * Per-slot values rise from 2, 6, 5, 2 to 3, 8, 6, 3, the second number from 12 to 18, and the
     * first float from 1.0f to 2.0f. Repair still uses the shard through a deferred lambda.
     */
    val MATERIAL: class_6880<class_1741> = class_2378.method_47985(
        class_7923.field_48976,
        id("ultra_suit_2"),
        class_1741(
            mapOf(
                class_1738.class_8051.field_41934 to 3,
                class_1738.class_8051.field_41935 to 8,
                class_1738.class_8051.field_41936 to 6,
                class_1738.class_8051.field_41937 to 3
            ),
            18,
            class_3417.field_21866,
            { class_1856.method_8091(UltraspaceItems.COSMIC_SHARD) },
            listOf(class_1741.class_9196(id("ultra_space_2"))),
            2.0f,
            0.0f
        )
    )

    /**
     * Set to 33, against the first tier's 20, and applied per slot through method_56690.
     */
    private const val DURABILITY_MULTIPLIER = 33

    /**
     * Must stay below MATERIAL: object properties initialize in order, and piece() reads MATERIAL.
     */
    val HELMET = piece(class_1738.class_8051.field_41934)
    val CHESTPLATE = piece(class_1738.class_8051.field_41935)
    val LEGGINGS = piece(class_1738.class_8051.field_41936)
    val BOOTS = piece(class_1738.class_8051.field_41937)

    private fun id(path: String): class_2960 = class_2960.method_60655(BuildConfig.MOD_ID, path)

    /**
     * Same lore styling as the first tier, but the keys use ultra_suit_2, so both tiers need their
     * own translations.
     */
    private fun piece(type: class_1738.class_8051): class_1738 = class_1738(
        MATERIAL,
        type,
        class_1792.class_1793()
            .method_7895(type.method_56690(DURABILITY_MULTIPLIER))
            .method_57349(
                class_9334.field_49632,
                class_9290(
                    listOf(
                        class_2561.method_43471("item.jornadas-ultraspace.ultra_suit_2.lore1")
                            .method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1080)),
                        class_2561.method_43471("item.jornadas-ultraspace.ultra_suit_2.lore2")
                            .method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1063))
                    )
                )
            )
    )

    /**
     * Public because UltraSuitArmor and UltraSuitDye merge it into their own lists; lazy, so it is
     * first built when one of them asks for it.
     */
    val ALL_PIECES by lazy { listOf(HELMET, CHESTPLATE, LEGGINGS, BOOTS) }

    /**
     * Counts only second-tier pieces. A full tier-2 set gives 4, and swapping one slot for a
     * first-tier piece drops the result to 3.
     */
    fun equippedPieceCount(player: class_1657): Int =
        listOf(
            player.method_6118(class_1304.field_6169),
            player.method_6118(class_1304.field_6174),
            player.method_6118(class_1304.field_6172),
            player.method_6118(class_1304.field_6166)
        ).count { it.method_7909() in ALL_PIECES }

    const val PIECE_ADJUSTMENT = 0.5

    const val FULL_SET_BUILDUP_MULTIPLIER = 0.75

    /**
     * Each id gets a _2 suffix so these items never clash with the first tier's registrations.
     */
    fun register() {
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_helmet_2"), HELMET)
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_chestplate_2"), CHESTPLATE)
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_leggings_2"), LEGGINGS)
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_boots_2"), BOOTS)
    }
}
