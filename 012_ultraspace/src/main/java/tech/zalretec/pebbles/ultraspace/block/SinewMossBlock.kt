/*
 * Makes a block that cancels fall damage and can bounce entities that land on it. The fall hook
 * keeps the fall distance but applies no damage. The landing hook then either defers to the
 * default landing or reflects part of the downward speed.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_1297
import net.minecraft.class_1922
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_4970

class SinewMossBlock(settings: class_4970.class_2251) : class_2248(settings) {
    // A zero damage multiplier means landing on the moss never hurts.
    override fun method_9554(world: class_1937, state: class_2680, pos: class_2338, entity: class_1297, fallDistance: Float) {
        entity.method_5747(fallDistance, 0.0f, world.method_48963().method_48827())
    }

    // Fast enough falls bounce back up with part of their speed.
    override fun method_9502(world: class_1922, entity: class_1297) {
        val v = entity.method_18798()
        // Entities for which method_21750 is true, and falls slower than 0.2, take the default
        // landing. For example, a vertical speed of -0.5 bounces to 0.2, while -0.15 does not
        // bounce.
        if (entity.method_21750() || v.field_1351 > -BOUNCE_THRESHOLD) {
            super.method_9502(world, entity)
        } else {
            // Only the vertical component changes; both horizontal components are passed through
            // unchanged.
            entity.method_18800(v.field_1352, -v.field_1351 * BOUNCE_FACTOR, v.field_1350)
        }
    }

    companion object {
        const val BOUNCE_THRESHOLD = 0.2
        const val BOUNCE_FACTOR = 0.4
    }
}
