/*
 * Defines the shard item: the companion builds stacks of the instance held in
 * UltraspaceItems.COSMIC_SHARD, and the per-stack hook reverts component patches through
 * StackDefaults.
 */
package tech.zalretec.pebbles.ultraspace.item

import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1937

class CosmicShard(settings: class_1792.class_1793) : class_1792(settings) {
    companion object {
        fun stack(count: Int = 1): class_1799 = class_1799(UltraspaceItems.COSMIC_SHARD, count)
    }

    override fun method_7888(stack: class_1799, world: class_1937, entity: class_1297, slot: Int, selected: Boolean) {
        // Runs only when world.field_9236 is false and the holder is a class_1657, so other
        // entities never alter the stack.
        if (!world.field_9236 && entity is class_1657) {
            StackDefaults.normalize(stack)
        }
    }
}
