/*
 * Pure geometry for drawing a tornado funnel: maps a height fraction, angle, shell layer and age
 * onto a world point, and gives each vertex an alpha. It also selects a level of detail by
 * distance and converts values to floats relative to an origin.
 */
package tech.zalretec.pebbles.ultraspace.client.tornado

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import tech.zalretec.pebbles.ultraspace.common.TornadoStatePayload
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Environment(EnvType.CLIENT)
internal object TornadoMeshMath {
    data class Point(val x: Double, val y: Double, val z: Double)

    fun coordinate(value: Double, origin: Double): Float = (value - origin).toFloat()
    /**
     * Beyond 96 blocks the coarse triple (16, 20, 2) is used; at 96 or less, the fine triple (32,
     * 32, 3).
     */
    fun lod(distance: Double): Triple<Int, Int, Int> =
        if (distance > 96.0) Triple(16, 20, 2) else Triple(32, 32, 3)

    /**
     * t runs from 0 at the base to 1 at the top; layer widens the shell by 10% per step above 0.8.
     */
    fun point(s: TornadoStatePayload, t: Double, theta: Double, layer: Int, age: Double, inside: Boolean = false): Point {
        val formed = s.formation.toDouble().coerceIn(0.0, 1.0)
        val h = t * s.height * formed
        /**
         * A baseRadius of 4 gives 0.48, which is clamped to 0.65; a baseRadius of 10 gives 1.2.
         */
        val bottom = (s.baseRadius * 0.12).coerceIn(0.65, 1.5)
        val angle = theta + t * 1.65 + age * 0.006
        val shell = (bottom + (s.topRadius - bottom) * t.pow(1.22)) * sqrt(formed) * (0.8 + layer * 0.1)
        val structure = shell + 0.12 * t * formed * sin(angle * 3 + h * 0.17 - age * 0.025)
        /**
         * Inner points never come closer to the axis than (catchRadius + 1) scaled by
         * sqrt(formed).
         */
        val radius = if (inside) max(structure, (s.catchRadius + 1) * sqrt(formed)) else structure
        // Per-funnel meander that is zero at the base.
        val seed = (s.seed.toLong() and 0xffffL) / 65535.0 * Math.PI * 2
        val meander = sin(age * 0.015 + t * 5 + seed) * 0.24 * t
        return Point(
            s.x + cos(angle) * radius + s.directionX * h * 0.09 + meander,
            s.y + h,
            s.z + sin(angle) * radius + s.directionZ * h * 0.09 + cos(age * 0.013 + t * 4 + seed) * 0.12 * t,
        )
    }

    fun alpha(t: Double, viewDot: Double, inside: Boolean, layer: Int): Float {
        val edge = 0.12 + 0.88 * abs(viewDot).coerceIn(0.0, 1.0).pow(0.65)
        // Fades out towards both ends of the funnel.
        val ends = min(1.0, min(t / 0.04, (1 - t) / 0.10)).coerceAtLeast(0.0)
        // Each extra outer layer lowers base opacity by 0.11 from 0.64, while inner points use a
        // flat 0.14.
        return ((if (inside) 0.14 else 0.64 - layer * 0.11) * edge * ends).toFloat()
    }
}
