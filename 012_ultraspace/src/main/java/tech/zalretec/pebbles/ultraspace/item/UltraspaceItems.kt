/*
 * Defines the mod's two items, the ultra wormhole charge and the cosmic shard. Each item is built
 * when the object is first initialised, with a styled name and two styled lore lines taken from
 * translation keys under item.jornadas-ultraspace. register() binds both instances to their ids in
 * the jornadas-ultraspace namespace.
 */
package tech.zalretec.pebbles.ultraspace.item

import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_2960
import net.minecraft.class_7923
import net.minecraft.class_9290
import net.minecraft.class_9334
import tech.zalretec.pebbles.ultraspace.BuildConfig

object UltraspaceItems {
    /**
     * Ids pair the namespace jornadas-ultraspace with the item's path, and the same namespace
     * prefixes the translation keys used below.
     */
    private val ULTRA_WORMHOLE_CHARGE_ID = class_2960.method_60655(BuildConfig.MOD_ID, "ultra_wormhole_charge")
    private val COSMIC_SHARD_ID = class_2960.method_60655(BuildConfig.MOD_ID, "cosmic_shard")

    /**
     * Only the charge passes 16 to method_7889, and the shard's settings skip that call. The name
     * key and the lore keys lore1 and lore2 share the prefix
     * item.jornadas-ultraspace.ultra_wormhole_charge, and the lore list keeps that order.
     */
    val ULTRA_WORMHOLE_CHARGE = UltraWormholeCharge(class_1792.class_1793().method_7889(16).method_57349(class_9334.field_50239, class_2561.method_43471("item.jornadas-ultraspace.ultra_wormhole_charge").method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1076).method_10982(true))).method_57349(class_9334.field_49632, class_9290(listOf(class_2561.method_43471("item.jornadas-ultraspace.ultra_wormhole_charge.lore1").method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1080)), class_2561.method_43471("item.jornadas-ultraspace.ultra_wormhole_charge.lore2").method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1063))))))
    /**
     * Built the same way as the charge, with its own key prefix and a different colour constant on
     * the name.
     */
    val COSMIC_SHARD = CosmicShard(class_1792.class_1793().method_57349(class_9334.field_50239, class_2561.method_43471("item.jornadas-ultraspace.cosmic_shard").method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1075).method_10982(true))).method_57349(class_9334.field_49632, class_9290(listOf(class_2561.method_43471("item.jornadas-ultraspace.cosmic_shard.lore1").method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1080)), class_2561.method_43471("item.jornadas-ultraspace.cosmic_shard.lore2").method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1063))))))

    /**
     * Both calls write into the same registry, class_7923.field_41178, each pairing an id with the
     * instance created above.
     */
    fun register() {
        class_2378.method_10230(class_7923.field_41178, ULTRA_WORMHOLE_CHARGE_ID, ULTRA_WORMHOLE_CHARGE)
        class_2378.method_10230(class_7923.field_41178, COSMIC_SHARD_ID, COSMIC_SHARD)
    }
}
