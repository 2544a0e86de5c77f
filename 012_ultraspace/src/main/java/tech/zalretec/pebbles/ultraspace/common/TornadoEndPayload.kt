/*
 * Carries a server-to-client notice that the funnel with this integer id in the given world has
 * ended. CODEC writes the id and then the world, and the reader takes them back in that same
 * order.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import tech.zalretec.pebbles.ultraspace.BuildConfig

data class TornadoEndPayload(
    val funnelId: Int,
    val world: class_2960
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<TornadoEndPayload> = ID

    companion object {
        val ID: class_8710.class_9154<TornadoEndPayload> =
            class_8710.class_9154(class_2960.method_60655(BuildConfig.MOD_ID, "tornado_end"))

        // Funnel id is sent as a VarInt
        val CODEC: class_9139<class_9129, TornadoEndPayload> = class_9139.method_56438(
            { v, buf ->
                buf.method_10804(v.funnelId)
                // The reader reads the id before the world, so both lambdas must keep this order.
                buf.method_10812(v.world)
            },
            { buf ->
                TornadoEndPayload(
                    funnelId = buf.method_10816(),
                    world = buf.method_10810()
                )
            }
        )
    }
}
