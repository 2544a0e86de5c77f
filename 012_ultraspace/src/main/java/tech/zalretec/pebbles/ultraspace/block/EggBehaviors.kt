/*
 * EggBlock only forwards ticks to this field, so code outside the block package supplies all egg
 * tick logic.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_2338
import net.minecraft.class_3218

/** Server-tick callback for [EggBlock]. Params: server world, block pos, the egg block entity.
 *  Null = no tick hook. */
object EggBehaviors {
    var onEggTick: ((class_3218, class_2338, EggBlockEntity) -> Unit)? = null
}
