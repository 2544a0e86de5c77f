/*
 * Samples a scalar value at a 3D position, written as a lambda.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

fun interface WarpNoise {
    fun sample(x: Double, y: Double, z: Double): Double
}
