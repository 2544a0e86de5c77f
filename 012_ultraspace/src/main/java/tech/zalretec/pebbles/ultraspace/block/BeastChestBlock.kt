/*
 * Chest block that creates a BeastChestBlockEntity and, when a class_3222 player uses it, fills it
 * once through ensureRolled and then opens it as a menu. The item-use path calls the plain-use
 * path and converts its result to class_9062, so both routes go through the same checks.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3222
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_9062

class BeastChestBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        BeastChestBlockEntity(pos, state)

    override fun method_55766(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
        if (world.field_9236) return class_1269.field_5812
        // If the entity at pos is missing or of another type, the result is field_5811 instead of
        // an exception.
        val blockEntity = world.method_8321(pos) as? BeastChestBlockEntity ?: return class_1269.field_5811
        if (player is class_3222) {
            // The roll happens before method_17355, so the first viewer already sees the filled
            // contents; later calls to ensureRolled do nothing.
            blockEntity.ensureRolled()
            player.method_17355(blockEntity)
            return class_1269.field_21466
        }
        return class_1269.field_5811
    }

    override fun method_55765(
        stack: class_1799,
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hand: class_1268,
        hit: class_3965,
    ): class_9062 {
        // A sneaking player gets field_47731 and the chest does not open.
        if (player.method_5715()) return class_9062.field_47731
        return when (method_55766(state, world, pos, player, hit)) {
            // Only field_5812 and field_21466 count as handled, so a field_5811 from a missing
            // entity or a non-class_3222 player becomes field_47731.
            class_1269.field_5812, class_1269.field_21466 -> class_9062.field_47728
            else -> class_9062.field_47731
        }
    }
}
