/*
 * A small block fixed to one face of a neighbour, turned by a six-way FACING property that
 * placement takes from the clicked face. The facing selects one of six 10-pixel outline boxes,
 * each pressed against the side the block hangs from. The block survives only while the neighbour
 * behind it shows a solid face toward it. When that neighbour changes and the check fails, the
 * block becomes air. Rotation and mirroring only remap the facing.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_1750
import net.minecraft.class_1922
import net.minecraft.class_1936
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2415
import net.minecraft.class_2470
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2753
import net.minecraft.class_3726
import net.minecraft.class_4538
import net.minecraft.class_4970

class GlassCoralBlock(settings: class_4970.class_2251) : class_2248(settings) {
    init {
        // A state made without placement context faces up, which uses the floor-standing shape.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11036))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING)
    }

    override fun method_9530(
        state: class_2680, world: class_1922, pos: class_2338, context: class_3726
    ): class_265 = when (state.method_11654(FACING)) {
        class_2350.field_11033 -> SHAPE_DOWN
        class_2350.field_11043 -> SHAPE_NORTH
        class_2350.field_11035 -> SHAPE_SOUTH
        class_2350.field_11034 -> SHAPE_EAST
        class_2350.field_11039 -> SHAPE_WEST
        else -> SHAPE_UP
    }

    // Needs a solid face on the block it is attached to.
    override fun method_9558(state: class_2680, world: class_4538, pos: class_2338): Boolean {
        val facing = state.method_11654(FACING)
        // The support is the block opposite the facing, and its face pointing back at us is
        // tested. For example, facing NORTH tests the north side of the block to the south.
        val support = pos.method_10093(facing.method_10153())
        return world.method_8320(support)
            .method_26206(world, support, facing)
    }

    override fun method_9559(
        state: class_2680, direction: class_2350, neighborState: class_2680, world: class_1936,
        pos: class_2338, neighborPos: class_2338
    ): class_2680 {
        // Only an update from the support side can remove the block. Changes on any other side
        // fall through to the default handling.
        return if (direction == state.method_11654(FACING).method_10153() && !method_9558(state, world, pos)) {
            class_2246.field_10124.method_9564()
        } else {
            super.method_9559(state, direction, neighborState, world, pos, neighborPos)
        }
    }

    override fun method_9605(ctx: class_1750): class_2680 =
        method_9564().method_11657(FACING, ctx.method_8038())

    override fun method_9598(state: class_2680, rotation: class_2470): class_2680 =
        state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)))

    override fun method_9569(state: class_2680, mirror: class_2415): class_2680 =
        state.method_26186(mirror.method_10345(state.method_11654(FACING)))

    companion object {
        val FACING: class_2753 = class_2741.field_12525
        // Coordinates are in sixteenths of a block. SHAPE_UP spans 3 to 13 across and 0 to 10 up,
        // so it stands on the floor. Each other box has the same size shifted against its support,
        // so SHAPE_DOWN spans 6 to 16 and hangs from the ceiling.
        private val SHAPE_UP: class_265 = class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 10.0, 13.0)
        private val SHAPE_DOWN: class_265 = class_2248.method_9541(3.0, 6.0, 3.0, 13.0, 16.0, 13.0)
        private val SHAPE_NORTH: class_265 = class_2248.method_9541(3.0, 3.0, 6.0, 13.0, 13.0, 16.0)
        private val SHAPE_SOUTH: class_265 = class_2248.method_9541(3.0, 3.0, 0.0, 13.0, 13.0, 10.0)
        private val SHAPE_EAST: class_265 = class_2248.method_9541(0.0, 3.0, 3.0, 10.0, 13.0, 13.0)
        private val SHAPE_WEST: class_265 = class_2248.method_9541(6.0, 3.0, 3.0, 16.0, 13.0, 13.0)
    }
}
