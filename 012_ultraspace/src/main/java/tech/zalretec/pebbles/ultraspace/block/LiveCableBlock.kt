/*
 * A block that stores a signal level from 0 to 15 in POWER, emits that level as a weak signal on
 * every side, and gives light while the level is above zero. Placement, being added to the world,
 * and neighbour changes all recompute the level from the six neighbours on the server. Each cable
 * or redstone wire hop costs one level, so a chain fades with distance.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_1750
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2457
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2758
import net.minecraft.class_4970

class LiveCableBlock(settings: class_4970.class_2251) : class_2248(settings) {
    init {
        method_9590(field_10647.method_11664().method_11657(POWER, 0))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(POWER)
    }

    override fun method_9506(state: class_2680): Boolean = true

    override fun method_9524(state: class_2680, world: class_1922, pos: class_2338, direction: class_2350): Int =
        state.method_11654(POWER)

    override fun method_9605(ctx: class_1750): class_2680 =
        method_9564().method_11657(POWER, receivedPower(ctx.method_8045(), ctx.method_8037()))

    override fun method_9615(state: class_2680, world: class_1937, pos: class_2338, oldState: class_2680, notify: Boolean) {
        // Only a real change of block triggers this. When the old state is already a cable, only
        // POWER changed, and the refresh that caused it needs no repeat.
        if (!oldState.method_27852(state.method_26204()) && !world.field_9236) {
            refresh(world, pos, state)
        }
    }

    override fun method_9612(
        state: class_2680, world: class_1937, pos: class_2338, sourceBlock: class_2248, sourcePos: class_2338, notify: Boolean
    ) {
        if (!world.field_9236) {
            refresh(world, pos, state)
        }
    }

    private fun refresh(world: class_1937, pos: class_2338, state: class_2680) {
        val power = receivedPower(world, pos)
        if (power != state.method_11654(POWER)) {
            // Flag 3 notifies neighbours and syncs clients. That neighbour notification is what
            // carries a change down the cable, and writing only on a difference stops updates once
            // levels match.
            world.method_8652(pos, state.method_11657(POWER, power), 3)
        }
    }

    companion object {
        val POWER: class_2758 = class_2741.field_12511
        const val LIGHT_POWERED = 12

        fun luminanceOf(state: class_2680): Int = if (state.method_11654(POWER) > 0) LIGHT_POWERED else 0

        // Strongest neighbouring signal; cables and redstone wire lose one level per step.
        fun receivedPower(world: class_1937, pos: class_2338): Int {
            var best = 0
            for (d in class_2350.entries) {
                val neighborPos = pos.method_10093(d)
                val neighborState = world.method_8320(neighborPos)
                val power = when {
                    // A neighbouring cable at 15 gives 14. A wire or cable at 0 gives -1, which
                    // the final clamp turns into 0.
                    neighborState.method_26204() is LiveCableBlock -> neighborState.method_11654(POWER) - 1
                    neighborState.method_27852(class_2246.field_10091) -> neighborState.method_11654(class_2457.field_11432) - 1
                    else -> world.method_49808(neighborPos, d)
                }
                if (power > best) best = power
                // No neighbour can beat 15, so the remaining directions are skipped.
                if (best >= 15) break
            }
            return best.coerceIn(0, 15)
        }
    }
}
