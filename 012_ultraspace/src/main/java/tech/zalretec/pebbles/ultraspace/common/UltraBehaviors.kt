package tech.zalretec.pebbles.ultraspace.common

import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.block.BeastChestBlockEntity

/** Optional hooks that other parts of the mod can fill in; each is null until set. */
object UltraBehaviors {
    /** Wormhole lifetime in seconds. */
    var wormholeTtlSeconds: Int = 5 * 60

    /** Called when a player triggers a wormhole. */
    var onWormholeTrigger: ((class_3222) -> Unit)? = null

    /** Rolls the contents of a Beast Chest block entity. */
    var rollBeastChest: ((BeastChestBlockEntity) -> Unit)? = null

    /** Hook for a player using an egg at a position, with the egg's id. */
    var onEggUse: ((class_3222, class_2338, String) -> Unit)? = null

    /** Hook for an egg removed at a position. */
    var onEggRemoved: ((class_2338) -> Unit)? = null

    /** Hook for using a wormhole charge item in the given hand; returns the use result. */
    var onWormholeChargeUse: ((class_3222, class_1268) -> class_1271<class_1799>)? = null
}
