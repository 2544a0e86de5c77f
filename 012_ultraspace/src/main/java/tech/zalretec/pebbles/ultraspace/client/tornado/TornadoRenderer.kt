/*
 * Draws every active track once per frame from its interpolated sample. Tracks are taken farthest
 * first and skipped when they are in another world, unformed, faded or out of range. The funnel is
 * then emitted as textured quads whose detail comes from `TornadoMeshMath.lod`, followed by
 * `dust`. All geometry goes into one buffer set backed by a single allocator, flushed once after
 * every track.
 */
package tech.zalretec.pebbles.ultraspace.client.tornado

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.minecraft.class_1059
import net.minecraft.class_1921
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_2902
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_9799

import org.joml.Vector3f

import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.common.TornadoStatePayload

/** Renders the tornado funnel, the dust ring on the ground and the orbiting block fragments. */
@Environment(EnvType.CLIENT)
object TornadoRenderer {
    private val WIND = class_2960.method_60655(BuildConfig.MOD_ID, "textures/effect/tornado/wind.png")
    private val DUST = class_2960.method_60655(BuildConfig.MOD_ID, "textures/effect/tornado/dust.png")
    private val allocator = class_9799(1 shl 22)
    private val buffers = class_4597.method_22991(allocator)

    fun render(context: WorldRenderContext) {
        val client = class_310.method_1551()
        val world = client.field_1687 ?: return
        if (TornadoClient.active.isEmpty()) return
        val camera = context.camera().method_19326()
        val matrices = context.matrixStack() ?: return
        val now = System.nanoTime()
        val maxDistance = client.field_1690.method_42503().method_41753() * 16.0
        client.field_1764.method_4619(WIND).method_4527(true, false)
        client.field_1764.method_4619(DUST).method_4527(true, false)

        // Farthest first so nearer translucent funnels draw over farther ones
        for (track in TornadoClient.active.values.sortedByDescending { s -> s.state.let { c -> camera.method_1028(c.x, c.y + c.height / 2, c.z) } }) {
            val s = track.sample(now)
            if (s.world != world.method_27983().method_29177()) continue
            // Intensity reaches zero 0.5 s after `end`, through the fade in `sample`, which
            // removes the track here.
            if (s.formation < 0.005 || s.intensity <= 0f) continue

            val dist = sqrt(camera.method_1028(s.x, s.y + s.height / 2, s.z))
            // A track is culled only when its centre lies beyond the range option times 16 plus
            // its height and top radius.
            if (dist > maxDistance + s.height + s.topRadius) continue
            val horizontal = hypot(camera.field_1352 - s.x, camera.field_1350 - s.z)
            // Inside the catch radius only one layer is drawn, the quad corners run in reverse
            // order and the normals are negated, so the single surface is turned toward the camera
            // on the axis.
            val inside = horizontal < s.catchRadius
            // `lod` turns distance into the segment count around the funnel, the ring count up its
            // height and the layer count.
            val (radial, altitude, depth) = TornadoMeshMath.lod(dist)
            val layers = if (inside) 1 else depth
            // The entry taken right after this call is shared with `dust`, and the matching call
            // after `dust` returns restores the stack.
            matrices.method_22903()
            val entry = matrices.method_23760()
            val age = track.age(now)
            val wind = buffers.getBuffer(class_1921.method_23689(WIND))
            for (layer in 0 until layers) {
                for (ring in 0 until altitude) for (segment in 0 until radial) {
                    val t0 = ring.toDouble() / altitude
                    val t1 = (ring + 1.0) / altitude
                    val a0 = segment * 2 * PI / radial
                    val a1 = (segment + 1) * 2 * PI / radial
                    val quad = if (inside) listOf(t0 to a0, t0 to a1, t1 to a1, t1 to a0)
                    else listOf(t0 to a0, t1 to a0, t1 to a1, t0 to a1)
                    for ((t, a) in quad) {
                        val p = TornadoMeshMath.point(s, t, a, layer, age, inside)
                        // The normal's heading twists by 1.65 radians from base to top and keeps
                        // turning with age.
                        val phase = a + t * 1.65 + age * 0.006
                        // Radius growth per unit height, measured from a base radius of 0.8;
                        // negating it tilts the normal downward, as an outward normal of a cone
                        // widening upward does.
                        val baseSlope = (s.topRadius - 0.8) / s.height
                        val nx = cos(phase); val nz = sin(phase)
                        val vx = camera.field_1352 - p.x; val vy = camera.field_1351 - p.y; val vz = camera.field_1350 - p.z
                        // Cosine between the camera direction and the normal (nx, -baseSlope, nz),
                        // whose length is sqrt(1 + baseSlope²) because nx and nz form a unit pair;
                        // the 0.001 floor avoids dividing by zero at the camera point.
                        val cosine = (vx * nx - vy * baseSlope + vz * nz) / max(0.001, sqrt(vx * vx + vy * vy + vz * vz) * sqrt(1 + baseSlope * baseSlope))
                        // The square root softens formation, so formation 0.25 still gives half
                        // opacity.
                        val transparency = TornadoMeshMath.alpha(t, cosine, inside, layer) * s.intensity * sqrt(s.formation)
                        // Shade runs from 0.76 at the base to 0.40 at the top, giving colours of
                        // about (178, 184, 193) at the base and (94, 97, 102) at the top.
                        val shade = 0.76 - t * 0.36
                        val direction = if (layer % 2 == 0) 1 else -1
                        val u = (a / (2 * PI) * 2 + t * 0.35 + age * 0.0035 * direction + layer * 0.31).toFloat()
                        val v = (t * 3 - age * 0.004 * (1 + layer * 0.3)).toFloat()
                        wind.method_56824(entry, TornadoMeshMath.coordinate(p.x, camera.field_1352), TornadoMeshMath.coordinate(p.y, camera.field_1351), TornadoMeshMath.coordinate(p.z, camera.field_1350))
                            .method_1336((shade * 235).toInt(), (shade * 243).toInt(), (shade * 255).toInt(), (transparency * 255).toInt().coerceIn(0, 255))
                            .method_22913(u, v).method_22922(class_4608.field_21444).method_60803(0xF000F0)
                            .method_60831(entry, (nx * if (inside) -1 else 1).toFloat(), (-baseSlope * if (inside) -1 else 1).toFloat(), (nz * if (inside) -1 else 1).toFloat())
                    }
                }
            }
            dust(client, s, age, camera, entry, inside, radial)
            matrices.method_22909()
        }
        // Runs once, after every track's funnel, dust and fragments have been written into the
        // shared buffers.
        buffers.method_22993()
    }

    private fun dust(client: class_310, s: TornadoStatePayload, age: Double, camera: class_243, entry: class_4587.class_4665, inside: Boolean, radial: Int) {
        val world = client.field_1687 ?: return
        var ground = class_2338.method_49637(s.x, s.y - 0.1, s.z)
        // The search starts just under the centre and steps down at most 8 blocks while the block
        // tests empty; if it is still empty, the ring is drawn but the fragments are not.
        repeat(8) { if (world.method_8320(ground).method_26215()) ground = ground.method_10074() }
        val state = world.method_8320(ground)
        // A result of -1 from the first colour lookup falls back to the block's other colour
        // value.
        val tint = client.method_1505().method_1697(state, world, ground, 0)
            .takeIf { it != -1 } ?: state.method_26205(world, ground).field_16011
        // Channels are scaled by 0.65 and lifted, so white gives (0.83, 0.81, 0.79) and black
        // gives (0.18, 0.16, 0.14).
        val r = ((tint shr 16) and 255) / 255f * 0.65f + 0.18f
        val g = ((tint shr 8) and 255) / 255f * 0.65f + 0.16f
        val b = (tint and 255) / 255f * 0.65f + 0.14f
        val dustBuffer = buffers.getBuffer(class_1921.method_23689(DUST))
        // At least 3 wide and shrinking with formation: baseRadius 4 gives 5.2, and formation 0.25
        // halves that to 2.6.
        val reach = max(3.0, s.baseRadius * 1.3) * sqrt(s.formation.toDouble())
        val layers = 6
        for (layer in 0 until layers) for (ring in 0 until radial) {
            val f0 = layer.toDouble() / layers; val f1 = (layer + 1.0) / layers
            val a0 = ring * 2 * PI / radial; val a1 = (ring + 1) * 2 * PI / radial
            for ((f, a) in listOf(f0 to a0, f0 to a1, f1 to a1, f1 to a0)) {
                val radius = 0.35 + reach * f
                val angle = a + age * 0.015
                val x = s.x + cos(angle) * radius; val z = s.z + sin(angle) * radius
                // Each vertex follows the terrain height of its column, clamped to between 4 below
                // and 12 above the centre height.
                val groundY = world.method_8624(class_2902.class_2903.field_13203, floor(x).toInt(), floor(z).toInt()).toDouble().coerceIn(s.y - 4, s.y + 12)
                val y = groundY + 0.18 + sin(f * PI) * 0.8 + sin(angle * 3 + age * 0.06) * 0.12
                // The squared sine keeps the inner and outer edges transparent and peaks at 0.5
                // halfway out; inside the catch radius, alpha drops to 35%.
                val alpha = (sin(f * PI).pow(2) * 0.5 * s.intensity * s.formation * if (inside) 0.35 else 1.0).toFloat()
                dustBuffer.method_56824(entry, TornadoMeshMath.coordinate(x, camera.field_1352), TornadoMeshMath.coordinate(y, camera.field_1351), TornadoMeshMath.coordinate(z, camera.field_1350))
                    .method_22915(r, g, b, alpha).method_22913((cos(a) * f * 0.5 + 0.5 + age * 0.001).toFloat(), (sin(a) * f * 0.5 + 0.5).toFloat())
                    .method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0f, 1f, 0f)
            }
        }
        if (state.method_26215()) return
        val sprite = client.method_1541().method_3351().method_3335(state).method_4711()
        val fragments = buffers.getBuffer(class_1921.method_23689(class_1059.field_5275))
        // `right` and `up` follow the camera's rotation, so each fragment quad is a billboard
        // facing the camera.
        val right = Vector3f(1f, 0f, 0f).rotate(client.field_1773.method_19418().method_23767())
        val up = Vector3f(0f, 1f, 0f).rotate(client.field_1773.method_19418().method_23767())
        val count = if (inside) 8 else 18
        repeat(count) { particle ->
            val a = particle * 2 * PI / count + age * 0.07
            // `particle % 3` picks a radius of 0.45, 0.7 or 0.95 times reach and a size of 0.13,
            // 0.19 or 0.25.
            val radius = reach * (0.45 + 0.5 * (particle % 3) / 2)
            val x = s.x + cos(a) * radius; val z = s.z + sin(a) * radius
            // Height climbs with age and wraps every 2.4, cycling from 0.4 to 2.8 above the
            // centre.
            val y = s.y + 0.4 + (age * 0.035 + particle * 0.3) % 2.4
            // Skip fragments too close to the camera
            if (camera.method_1028(x, y, z) >= 25) {
                val size = 0.13 + particle % 3 * 0.06
                val corners = arrayOf(
                    floatArrayOf(-1f, -1f, sprite.method_4594(), sprite.method_4575()), floatArrayOf(1f, -1f, sprite.method_4577(), sprite.method_4575()),
                    floatArrayOf(1f, 1f, sprite.method_4577(), sprite.method_4593()), floatArrayOf(-1f, 1f, sprite.method_4594(), sprite.method_4593()),
                )
                // Corners at ±1 times size span a square with side 2·size, each matched to a
                // sprite UV edge, drawn at 0.8 of intensity.
                corners.forEach { (dx, dy, u, texV) ->
                    fragments.method_56824(entry, TornadoMeshMath.coordinate((x + right.x * dx * size + up.x * dy * size), camera.field_1352), TornadoMeshMath.coordinate(y + right.y * dx * size + up.y * dy * size, camera.field_1351), TornadoMeshMath.coordinate(z + right.z * dx * size + up.z * dy * size, camera.field_1350))
                        .method_22915(1f, 1f, 1f, s.intensity * 0.8f).method_22913(u, texV).method_22922(class_4608.field_21444).method_60803(0xF000F0).method_60831(entry, 0f, 1f, 0f)
                }
            }
        }
    }
}
