/*
 * Writes block shapes into the world for the shape builders. Every shape method (box, shell,
 * sphere, disc, column, foot and line) ends in calls to set or setIfAir, so the height limits and
 * the clip box apply to all of them the same way. Apart from the world and the clip box, no state
 * carries over between calls.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_2902
import net.minecraft.class_3341
import net.minecraft.class_5281
import net.minecraft.class_5819

// World-bound helper for the shape builders: every write is skipped outside the
// build height and, when a clip box is given, outside that box.
class UltraBrush(val world: class_5281, private val clip: class_3341?) {

	/**
	 * Read from the world on every access and never cached.
	 */
	val bottomY: Int get() = world.method_31607()
	val topY: Int get() = world.method_31600()

	/**
	 * A null clip box accepts every position; otherwise all three ranges include both ends.
	 */
	fun inClip(x: Int, y: Int, z: Int): Boolean {
		val c = clip ?: return true
		return x in c.method_35415()..c.method_35418() &&
			y in c.method_35416()..c.method_35419() &&
			z in c.method_35417()..c.method_35420()
	}

	/** Overwrite (y strictly inside the world, position inside the clip box). */
	fun set(x: Int, y: Int, z: Int, state: class_2680) {
		// Both ends are excluded, so a y equal to bottomY or to topY is never written.
		if (y <= bottomY || y >= topY) return
		if (!inClip(x, y, z)) return
		world.method_8652(class_2338(x, y, z), state, 2)
	}

	fun set(pos: class_2338, state: class_2680) = set(pos.method_10263(), pos.method_10264(), pos.method_10260(), state)

	/** Only where the block is currently air. */
	fun setIfAir(x: Int, y: Int, z: Int, state: class_2680) {
		if (y <= bottomY || y >= topY) return
		if (!inClip(x, y, z)) return
		val pos = class_2338(x, y, z)
		// Positions where world.method_22347 is false are skipped, so the block already there is
		// kept.
		if (!world.method_22347(pos)) return
		world.method_8652(pos, state, 2)
	}

	/** Surface height at a column. */
	fun groundY(x: Int, z: Int): Int =
		world.method_8624(class_2902.class_2903.field_13194, x, z)

	fun isSolid(x: Int, y: Int, z: Int): Boolean {
		// Positions outside the open height range report as not solid.
		if (y <= bottomY || y >= topY) return false
		return !world.method_22347(class_2338(x, y, z))
	}

	fun box(x0: Int, y0: Int, z0: Int, x1: Int, y1: Int, z1: Int, state: class_2680) {
		// Corners may be given in either order, and the bounds include both ends, so two equal
		// corners write a single block.
		for (y in minOf(y0, y1)..maxOf(y0, y1))
			for (x in minOf(x0, x1)..maxOf(x0, x1))
				for (z in minOf(z0, z1)..maxOf(z0, z1)) set(x, y, z, state)
	}

	/** Hollow shell: only the surface blocks of the volume. */
	fun shell(x0: Int, y0: Int, z0: Int, x1: Int, y1: Int, z1: Int, state: class_2680) {
		for (y in minOf(y0, y1)..maxOf(y0, y1))
			for (x in minOf(x0, x1)..maxOf(x0, x1))
				for (z in minOf(z0, z1)..maxOf(z0, z1)) {
					// Comparing against both given corners works for either corner order; for
					// example, 0..2 on each axis writes 26 of 27 blocks and leaves out only
					// (1,1,1).
					val edge = x == x0 || x == x1 || z == z0 || z == z1 || y == y0 || y == y1
					if (edge) set(x, y, z, state)
				}
	}

	/**
	 * Clears the box by filling it with the default state of class_2246.field_10124 through box,
	 * so the same height and clip limits apply.
	 */
	fun hollow(x0: Int, y0: Int, z0: Int, x1: Int, y1: Int, z1: Int) =
		box(x0, y0, z0, x1, y1, z1, class_2246.field_10124.method_9564())

	fun sphere(cx: Int, cy: Int, cz: Int, radius: Double, state: class_2680, shellOnly: Boolean = false) {
		val r = radius.roundToInt()
		for (dx in -r..r)
			for (dy in -r..r)
				for (dz in -r..r) {
					val d = sqrt((dx * dx + dy * dy + dz * dz).toDouble())
					// The half-block slack rounds out the rim: with radius 3.0 the loop spans
					// -3..3 and keeps (2,2,1) at a distance of 3.0 but drops (3,2,0) at about
					// 3.61.
					if (d > radius + 0.5) continue
					// In shell mode only distances from radius - 1 up to radius + 0.5 are kept;
					// for radius 3.0 that band runs from 2.0 to 3.5.
					if (shellOnly && d < radius - 1.0) continue
					set(cx + dx, cy + dy, cz + dz, state)
				}
	}

	/** Flat disc in the plane y = const. */
	fun disc(cx: Int, y: Int, cz: Int, radius: Double, state: class_2680, hollowInner: Double = -1.0) {
		val r = radius.roundToInt()
		for (dx in -r..r)
			for (dz in -r..r) {
				val d = sqrt((dx * dx + dz * dz).toDouble())
				if (d > radius + 0.5) continue
				// A non-positive hollowInner, which is the default, turns the hole off; otherwise
				// cells nearer than hollowInner are skipped, which leaves a ring.
				if (hollowInner > 0 && d < hollowInner) continue
				set(cx + dx, y, cz + dz, state)
			}
	}

	fun column(x: Int, y: Int, z: Int, h: Int, state: class_2680) {
		// A zero or negative h writes nothing.
		for (i in 0 until h) set(x, y + i, z, state)
	}

	/** Straight run filled from (x, y, z) downward until solid (or floor). */
	fun foot(x: Int, z: Int, y: Int, state: class_2680, maxDepth: Int = 24) {
		// Only the starting position is checked against the clip box here; set still checks every
		// lower block.
		if (!inClip(x, y, z)) return
		var cy = y
		var depth = 0
		// The loop stops after maxDepth blocks, at the first solid block, or once cy reaches
		// bottomY + 1; with bottomY at -64, the lowest block filled is -62.
		while (depth < maxDepth && cy > bottomY + 1) {
			if (isSolid(x, cy, z)) break
			set(x, cy, z, state)
			cy--
			depth++
		}
	}

	/** Line through 3D space, rounded to the nearest block at each step. */
	fun line(x0: Int, y0: Int, z0: Int, x1: Int, y1: Int, z1: Int, state: class_2680) {
		val dx = x1 - x0; val dy = y1 - y0; val dz = z1 - z0
		// The step count is the largest axis distance, so each step moves at most one block on any
		// axis; i runs over 0..steps, which writes steps + 1 blocks.
		val steps = maxOf(abs(dx), abs(dy), abs(dz))
		if (steps == 0) { set(x0, y0, z0, state); return }
		for (i in 0..steps) {
			// From (0,0,0) to (4,2,0) there are 4 steps and y goes 0, 0.5, 1, 1.5, 2; roundToInt
			// rounds halves up, giving y values of 0, 1, 1, 2, 2.
			val t = i.toDouble() / steps
			set(
				(x0 + dx * t).roundToInt(),
				(y0 + dy * t).roundToInt(),
				(z0 + dz * t).roundToInt(),
				state
			)
		}
	}

	/**
	 * The index comes from random.method_43048(states.size), with one call per pick.
	 */
	fun pick(random: class_5819, vararg states: class_2680): class_2680 =
		states[random.method_43048(states.size)]
}
