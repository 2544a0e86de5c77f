/*
 * Maps every piece of both suit tiers to class_5620.field_27782 in the field_27776 behavior map,
 * replacing any earlier entry for those items.
 */
package tech.zalretec.pebbles.ultraspace.item

import net.minecraft.class_1792
import net.minecraft.class_5620

object UltraSuitDye {
    val PIECES: List<class_1792> by lazy { UltraSuitArmor.TIER1_PIECES + UltraSuitArmorTier2.ALL_PIECES }

    fun registerCauldronWash() {
        class_5620.field_27776.comp_1982().apply {
            PIECES.forEach { put(it, class_5620.field_27782) }
        }
    }
}
