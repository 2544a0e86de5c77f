/*
 * Defines a growing crystal block whose AGE runs from 0 to MAX_AGE. Each age selects a larger
 * outline from SHAPES and, through luminanceOf, a higher light value. The block needs support from
 * the block below. A neighbour update from below that fails that check replaces it with the
 * default state of class_2246.field_10124. Random ticks stay enabled only until MAX_AGE, and each
 * tick may raise the age by one.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_1922
import net.minecraft.class_1936
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2758
import net.minecraft.class_3218
import net.minecraft.class_3726
import net.minecraft.class_4538
import net.minecraft.class_4970
import net.minecraft.class_5819

class TurquoiseClusterBlock(settings: class_4970.class_2251) : class_2248(settings) {
    init {
        method_9590(field_10647.method_11664().method_11657(AGE, 0))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(AGE)
    }

    override fun method_9530(state: class_2680, world: class_1922, pos: class_2338, context: class_3726): class_265 {
        // AGE indexes SHAPES directly, so SHAPES must hold one entry for each age from 0 to
        // MAX_AGE.
        return SHAPES[state.method_11654(AGE)]
    }

    override fun method_9558(state: class_2680, world: class_4538, pos: class_2338): Boolean {
        val below = pos.method_10074()
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036)
    }

    override fun method_9559(
        state: class_2680,
        direction: class_2350,
        neighborState: class_2680,
        world: class_1936,
        pos: class_2338,
        neighborPos: class_2338,
    ): class_2680 {
        // Only updates from the class_2350.field_11033 side re-run the support check; all other
        // directions keep the default handling.
        return if (direction == class_2350.field_11033 && !method_9558(state, world, pos)) {
            class_2246.field_10124.method_9564()
        } else {
            super.method_9559(state, direction, neighborState, world, pos, neighborPos)
        }
    }

    override fun method_9542(state: class_2680): Boolean {
        // Fully grown clusters report no random ticking, so the age check in the tick acts as a
        // second guard.
        return state.method_11654(AGE) < MAX_AGE
    }

    // Grows only while resting on ultra stone, with a 1 in GROWTH_CHANCE chance per random tick.
    override fun method_9514(state: class_2680, world: class_3218, pos: class_2338, random: class_5819) {
        val age = state.method_11654(AGE)
        if (age >= MAX_AGE) {
            return
        }
        if (!world.method_8320(pos.method_10074()).method_27852(UltraBlocks.ULTRA_STONE)) {
            return
        }
        // The call returns one of GROWTH_CHANCE values, so only a result of 0, about one tick in
        // five, grows the cluster.
        if (random.method_43048(GROWTH_CHANCE) != 0) {
            return
        }
        world.method_8652(pos, state.method_11657(AGE, age + 1), 2)
    }

    companion object {
        val AGE: class_2758 = class_2741.field_12497
        const val MAX_AGE = 3
        const val GROWTH_CHANCE = 5

        /**
         * Centred boxes that widen by one unit on each side per age, from 5..11 to 2..14, while
         * the top rises through 5, 8, 11 and 14.
         */
        private val SHAPES: Array<class_265> = arrayOf(
            class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 5.0, 11.0),
            class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 8.0, 12.0),
            class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 11.0, 13.0),
            class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 14.0, 14.0),
        )

        fun luminanceOf(state: class_2680): Int {
            // Age 0 gives 3, and each age adds 3, so MAX_AGE gives 12.
            return 3 + 3 * state.method_11654(AGE)
        }
    }
}
