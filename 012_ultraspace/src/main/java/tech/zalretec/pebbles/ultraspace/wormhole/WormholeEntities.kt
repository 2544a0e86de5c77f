/*
 * Registers the wormhole entity type under the id jornadas-ultraspace:wormhole. Its factory builds
 * a WormholeEntity, and its size is 2.5 by 2.5. The registration runs once, when this object is
 * first initialized.
 */
package tech.zalretec.pebbles.ultraspace.wormhole

import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.BuildConfig

object WormholeEntities {
    val WORMHOLE: class_1299<WormholeEntity> = class_2378.method_10230(
        class_7923.field_41177,
        class_2960.method_60655(BuildConfig.MOD_ID, "wormhole"),
        class_1299.class_1300.method_5903({ type: class_1299<WormholeEntity>, world -> WormholeEntity(type, world) }, class_1311.field_17715)
            .method_17687(2.5f, 2.5f)
            .method_19947()
            .method_27299(10)
            .method_27300(1)
            .method_5905("wormhole")
    )

    /**
     * Reading WORMHOLE forces the object to initialize, so the registration runs once however
     * often this is called.
     */
    fun register() {
        WORMHOLE
    }
}
