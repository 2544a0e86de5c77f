/*
 * Builds the first suit tier. A material entry is registered when the object initializes, four
 * armor items are built from it with slot-based durability and default lore, and register() later
 * adds those items under fixed ids. equippedPieceCount checks the four worn slots against both
 * tiers, and TIER1_PIECES also feeds UltraSuitDye.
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

object UltraSuitArmor {
    /**
     * Registered during object initialization, ahead of the pieces that read it. The map gives
     * each slot type its own value (2, 6, 5, 2). The repair ingredient sits in a lambda, so
     * UltraspaceItems.COSMIC_SHARD is read only when that lambda runs, not while this object
     * initializes.
     */
    val MATERIAL: class_6880<class_1741> = class_2378.method_47985(
        class_7923.field_48976,
        id("ultra_suit"),
        class_1741(
            mapOf(
                class_1738.class_8051.field_41934 to 2,
                class_1738.class_8051.field_41935 to 6,
                class_1738.class_8051.field_41936 to 5,
                class_1738.class_8051.field_41937 to 2
            ),
            12,
            class_3417.field_21866,
            { class_1856.method_8091(UltraspaceItems.COSMIC_SHARD) },
            listOf(class_1741.class_9196(id("ultra_space"))),
            1.0f,
            0.0f
        )
    )

    /**
     * Every slot type passes this value to method_56690, so one change rescales the durability of
     * all four pieces.
     */
    private const val DURABILITY_MULTIPLIER = 20

    /**
     * Declared after MATERIAL because object properties initialize top to bottom; placed above it,
     * piece() would read MATERIAL before it is assigned.
     */
    val HELMET = piece(class_1738.class_8051.field_41934)
    val CHESTPLATE = piece(class_1738.class_8051.field_41935)
    val LEGGINGS = piece(class_1738.class_8051.field_41936)
    val BOOTS = piece(class_1738.class_8051.field_41937)

    private fun id(path: String): class_2960 = class_2960.method_60655(BuildConfig.MOD_ID, path)

    /**
     * Each piece gets a default field_49632 value of two translatable lines with italics off,
     * colored field_1080 and field_1063. StackDefaults reverts stack patches of this same
     * component type back to such defaults.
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
                        class_2561.method_43471("item.jornadas-ultraspace.ultra_suit.lore1")
                            .method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1080)),
                        class_2561.method_43471("item.jornadas-ultraspace.ultra_suit.lore2")
                            .method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1063))
                    )
                )
            )
    )

    internal val TIER1_PIECES by lazy { listOf(HELMET, CHESTPLATE, LEGGINGS, BOOTS) }

    /** Counts worn pieces of either suit tier. */
    fun equippedPieceCount(player: class_1657): Int =
        listOf(
            player.method_6118(class_1304.field_6169),
            player.method_6118(class_1304.field_6174),
            player.method_6118(class_1304.field_6172),
            player.method_6118(class_1304.field_6166)
        ).count { it.method_7909() in ALL_PIECES }

    /**
     * Lazy, so UltraSuitArmorTier2 is only touched on the first equippedPieceCount call. Example:
     * a tier-1 helmet plus tier-2 boots counts 2 here, while
     * UltraSuitArmorTier2.equippedPieceCount counts 1; empty slots never match.
     */
    private val ALL_PIECES by lazy { TIER1_PIECES + UltraSuitArmorTier2.ALL_PIECES }

    /**
     * Adds the four pieces built at initialization to class_7923.field_41178; MATERIAL is already
     * registered by the time this runs.
     */
    fun register() {
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_helmet"), HELMET)
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_chestplate"), CHESTPLATE)
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_leggings"), LEGGINGS)
        class_2378.method_10230(class_7923.field_41178, id("ultra_suit_boots"), BOOTS)
    }
}
