/*
 * Defines an item that passes its use action to an optional hook in UltraBehaviors. On each stack
 * tick it reverts component patches through StackDefaults, the same way the shard does.
 */
package tech.zalretec.pebbles.ultraspace.item

import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.common.UltraBehaviors

class UltraWormholeCharge(settings: class_1792.class_1793) : class_1792(settings) {
    companion object {
        fun stack(count: Int = 1): class_1799 = class_1799(UltraspaceItems.ULTRA_WORMHOLE_CHARGE, count)
    }

    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        val itemStack = user.method_5998(hand)
        // Checked first so the hook only runs where field_9236 is false, and only for class_3222
        // users, which the smart cast in the invoke call needs.
        if (world.field_9236) {
            return class_1271.method_22430(itemStack)
        }
        if (user !is class_3222) {
            return class_1271.method_22430(itemStack)
        }
        // If no hook is set, or the hook returns null, the result falls back to the same
        // method_22430 value the early returns give.
        return UltraBehaviors.onWormholeChargeUse?.invoke(user, hand) ?: class_1271.method_22430(itemStack)
    }

    override fun method_7888(stack: class_1799, world: class_1937, entity: class_1297, slot: Int, selected: Boolean) {
        if (!world.field_9236 && entity is class_1657) {
            StackDefaults.normalize(stack)
        }
    }
}
