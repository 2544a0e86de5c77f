/*
 * Carries a server-to-client snapshot of one funnel: its world, position, horizontal direction,
 * formation, age, height and radii, intensity and a seed. funnelId is the same key that
 * TornadoEndPayload carries. CODEC's two lambdas define one fixed wire layout, because the reader
 * rebuilds each field at the same position where the writer put it.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import tech.zalretec.pebbles.ultraspace.BuildConfig

data class TornadoStatePayload(
    val funnelId: Int,
    val world: class_2960,
    val x: Double,
    val y: Double,
    val z: Double,
    val directionX: Float,
    val directionZ: Float,
    val formation: Float,
    val age: Int,
    val height: Float,
    val topRadius: Float,
    val baseRadius: Float,
    val catchRadius: Float,
    val intensity: Float,
    val seed: Long
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<TornadoStatePayload> = ID

    companion object {
        val ID: class_8710.class_9154<TornadoStatePayload> =
            class_8710.class_9154(class_2960.method_60655(BuildConfig.MOD_ID, "tornado_state"))

        // Funnel id and age are sent as VarInts
        val CODEC: class_9139<class_9129, TornadoStatePayload> = class_9139.method_56438(
            { v, buf ->
                buf.method_10804(v.funnelId)
                buf.method_10812(v.world)
                // Each write is paired by position with a read below. The three coordinates pair
                // with readDouble, and the float-typed fields pair with readFloat.
                buf.method_52940(v.x)
                buf.method_52940(v.y)
                buf.method_52940(v.z)
                buf.method_52941(v.directionX)
                buf.method_52941(v.directionZ)
                buf.method_52941(v.formation)
                // age sits between formation and height. A field that is added or moved must go to
                // the same slot in both lambdas, or every later field is misread.
                buf.method_10804(v.age)
                buf.method_52941(v.height)
                buf.method_52941(v.topRadius)
                buf.method_52941(v.baseRadius)
                buf.method_52941(v.catchRadius)
                buf.method_52941(v.intensity)
                // The seed is written last and read with readLong, so its full 64-bit value
                // crosses intact.
                buf.method_52974(v.seed)
            },
            { buf ->
                TornadoStatePayload(
                    funnelId = buf.method_10816(),
                    world = buf.method_10810(),
                    x = buf.readDouble(),
                    y = buf.readDouble(),
                    z = buf.readDouble(),
                    directionX = buf.readFloat(),
                    directionZ = buf.readFloat(),
                    formation = buf.readFloat(),
                    age = buf.method_10816(),
                    height = buf.readFloat(),
                    topRadius = buf.readFloat(),
                    baseRadius = buf.readFloat(),
                    catchRadius = buf.readFloat(),
                    intensity = buf.readFloat(),
                    seed = buf.readLong()
                )
            }
        )
    }
}
