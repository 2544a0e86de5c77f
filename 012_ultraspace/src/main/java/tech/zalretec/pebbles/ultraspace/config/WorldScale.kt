/*
 * The world scale from main.json and the layout figures that follow from it: the ring edges, the world
 * border and the pregen radius.
 */
package tech.zalretec.pebbles.ultraspace.config

import kotlin.math.roundToInt
import tech.zalretec.pebbles.ultraspace.UltraspaceMod
import tech.zalretec.pebbles.ultraspace.worldgen.RingMath

object WorldScale {
    /** The radius_scale of the radial density function at scale 1. */
    private const val RADIUS_SCALE = 2400.0

    private var scale: Double? = null

    /** main.json's worldScale, read once; answers from the file while the config is not loaded yet. */
    fun current(): Double = scale ?: try {
        UltraspaceMod.configs.main.worldScale
    } catch (_: UninitializedPropertyAccessException) {
        UltraspaceMod.configs.read().worldScale
    }.also { scale = it }

    /** The ring edges in blocks from 0, 0 (normalized radial n lies at (n + 1) / 2 of the radius scale); the fourth is the radial edge. */
    fun ringEdges(scale: Double): IntArray {
        val radius = RADIUS_SCALE * scale
        val edges = RingMath.RING_EDGES.map { ((it + 1.0) / 2.0 * radius).roundToInt() }
        return (edges + radius.roundToInt()).toIntArray()
    }

    fun worldBorderDiameter(scale: Double): Int = 2 * ringEdges(scale)[3]

    fun pregenRadius(scale: Double): Int = (2048 * scale / 16).roundToInt() * 16
}
