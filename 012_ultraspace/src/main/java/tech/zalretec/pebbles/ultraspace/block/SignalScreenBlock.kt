/*
 * Defines a directional block whose only state property is FACING. The constructor sets FACING on
 * the default state, and the builder override adds FACING to the block's properties. Placement
 * stores the opposite of the context's direction. Rotation and mirroring map the stored FACING
 * through the given transform.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_1750
import net.minecraft.class_2248
import net.minecraft.class_2350
import net.minecraft.class_2415
import net.minecraft.class_2470
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2753
import net.minecraft.class_4970

class SignalScreenBlock(settings: class_4970.class_2251) : class_2248(settings) {
    init {
        // Setting FACING on the default state relies on the builder override below having added
        // FACING to this block's properties.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING)
    }

    // The screen faces back towards the placing player.
    override fun method_9605(ctx: class_1750): class_2680 {
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153())
    }

    override fun method_9598(state: class_2680, rotation: class_2470): class_2680 {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)))
    }

    override fun method_9569(state: class_2680, mirror: class_2415): class_2680 {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)))
    }

    companion object {
        /**
         * The one property object shared by the builder, the default state, placement and both
         * transforms.
         */
        val FACING: class_2753 = class_2741.field_12481
    }
}
