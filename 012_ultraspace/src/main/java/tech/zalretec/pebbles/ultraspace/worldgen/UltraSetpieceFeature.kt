/*
 * Builds small decorative setpieces such as monoliths, boulders, ruined pillars, arches, pools,
 * wrecks, spires, dead trees and wall fragments at a given origin. The generate override rejects
 * origins that fail the method_22347 test, and origins whose block below passes it. It then rolls
 * a height from the config and dispatches on the shape string to one builder. Every builder places
 * blocks through an UltraBrush, and most route each block through body so that decay and accent
 * rules apply evenly.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import java.util.HashSet
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3031
import net.minecraft.class_5819
import net.minecraft.class_5821
import net.minecraft.class_7923

import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.UltraspaceMod

object UltraSetpieceFeature : class_3031<UltraSetpieceConfig>(UltraSetpieceConfig.CODEC) {

    private const val ID = "setpiece"
    /**
     * Kept in the same order as the when branches, and logged as the list of valid names when an
     * unknown shape is met.
     */
    val SHAPES: List<String> =
        listOf("monolith", "boulder", "pillar_ruin", "arch", "pool", "wreck", "spire", "dead_tree", "wall_fragment")

    private var registered = false
    /**
     * The flag makes repeated calls register the feature only once, under the id "setpiece".
     */
    fun register() {
        if (registered) return
        registered = true
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60655(BuildConfig.MOD_ID, ID), this)
    }

    override fun method_13151(context: class_5821<UltraSetpieceConfig>): Boolean {
        val world = context.method_33652()
        val origin = context.method_33655()
        val random = context.method_33654()
        val cfg = context.method_33656()

        // The origin must pass method_22347 and the block below must fail it, otherwise nothing is
        // placed and false is returned.
        if (!world.method_22347(origin)) return false
        if (world.method_22347(origin.method_10074())) return false

        val b = UltraBrush(world, null)
        // The height is inclusive of both bounds: min 4 and max 8 give 4 + nextInt(5), so 4..8; a
        // max at or below min always uses min.
        val height = if (cfg.maxHeight <= cfg.minHeight) cfg.minHeight
        else cfg.minHeight + random.method_43048(cfg.maxHeight - cfg.minHeight + 1)
        return when (cfg.shape) {
            "monolith" -> monolith(b, random, cfg, origin, height)
            "boulder" -> boulder(b, random, cfg, origin, height)
            "pillar_ruin" -> pillarRuin(b, random, cfg, origin, height)
            "arch" -> arch(b, random, cfg, origin, height)
            "pool" -> pool(b, random, cfg, origin)
            "wreck" -> wreck(b, random, cfg, origin, height)
            "spire" -> spire(b, random, cfg, origin, height)
            "dead_tree" -> deadTree(b, random, cfg, origin, height)
            "wall_fragment" -> wallFragment(b, random, cfg, origin, height)
            else -> {
                // The set records each unknown shape so it is logged once rather than on every
                // placement attempt.
                if (warned.add(cfg.shape)) {
                    UltraspaceMod.logger.warn(
                        "[worldgen] unknown setpiece shape {}, known shapes are {}", cfg.shape, SHAPES
                    )
                }
                false
            }
        }
    }

    private val warned = HashSet<String>()

    // Places one block of the setpiece; decay randomly leaves gaps, accentChance swaps in the accent block.
    private fun body(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, x: Int, y: Int, z: Int) {
        // Decay is rolled first, so a skipped block consumes no accent roll; decay 0.25 drops
        // roughly a quarter of the blocks.
        if (c.decay > 0f && r.method_43057() < c.decay) return
        val state = if (r.method_43057() < c.accentChance) c.accent.method_23455(r, class_2338(x, y, z))
        else c.primary.method_23455(r, class_2338(x, y, z))
        // A provider that yields a state passing method_26215 leaves the position untouched.
        if (state.method_26215()) return
        b.set(x, y, z, state)
    }

    private fun monolith(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        val rad = max(0, c.radius)
        // The top 28% of rows shrink the square by one; h=10 gives taper 7, so rows 7 to 9 use
        // rad-1.
        val taper = (h * 0.72).roundToInt()
        for (y in 0 until h) {
            val ring = if (y >= taper) max(0, rad - 1) else rad
            for (dx in -ring..ring) for (dz in -ring..ring) {
                body(b, r, c, o.method_10263() + dx, o.method_10264() + y, o.method_10260() + dz)
            }
        }
        // One state is sampled once and reused for every foot column under the footprint.
        val blend = c.primary.method_23455(r, o)
        for (dx in -rad..rad) for (dz in -rad..rad) {
            b.foot(o.method_10263() + dx, o.method_10260() + dz, o.method_10264() - 1, blend, 5)
        }
        return true
    }

    private fun boulder(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        // The radius is at least 1.5, so radius 0 still gives half 2; cells are kept when their
        // distance is at most rad+0.4, which rounds off the cube's corners.
        val rad = max(1.5, c.radius.toDouble())
        val half = rad.roundToInt()
        // The centre is lifted by a third of the height, so a taller roll sinks less of the sphere
        // below the origin.
        val cy = o.method_10264() + max(0, h / 3)
        for (dx in -half..half) for (dy in -half..half) for (dz in -half..half) {
            if (sqrt((dx * dx + dy * dy + dz * dz).toDouble()) > rad + 0.4) continue
            body(b, r, c, o.method_10263() + dx, cy + dy, o.method_10260() + dz)
        }
        return true
    }

    private fun pillarRuin(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        val rad = max(0, c.radius)
        // With h=6 the stump is 6 - nextInt(3), which is 4..6, and the fallen piece is h-stump
        // blocks long; with h=1 the stump is 2 and no piece is laid.
        val stump = max(2, h - r.method_43048(max(1, h / 2)))
        for (y in 0 until stump) {
            for (dx in -rad..rad) for (dz in -rad..rad) {
                body(b, r, c, o.method_10263() + dx, o.method_10264() + y, o.method_10260() + dz)
            }
        }
        // The broken-off part lies on the ground next to the stump.
        val axisX = r.method_43056()
        val dir = if (r.method_43056()) 1 else -1
        var i = 1
        while (i <= (h - stump)) {
            val x = if (axisX) o.method_10263() + dir * (rad + i) else o.method_10263()
            val z = if (axisX) o.method_10260() else o.method_10260() + dir * (rad + i)
            body(b, r, c, x, o.method_10264(), z)
            i++
        }
        return true
    }

    private fun arch(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        // With radius 2 the span is 4..6; the legs stand span blocks apart along a randomly chosen
        // axis.
        val span = max(3, c.radius * 2 + r.method_43048(3))
        val axisX = r.method_43056()
        val x0 = o.method_10263(); val z0 = o.method_10260()
        val x1 = if (axisX) o.method_10263() + span else o.method_10263()
        val z1 = if (axisX) o.method_10260() else o.method_10260() + span
        for (y in 0 until h) {
            body(b, r, c, x0, o.method_10264() + y, z0)
            body(b, r, c, x1, o.method_10264() + y, z1)
        }
        for (i in 0..span) {
            val t = i.toDouble() / span
            // This gives a gentle hump: for span 4, t values 0, .25, .5, .75 and 1 give lifts 0,
            // 1, 2, 1 and 0 above the top row of the legs.
            val lift = (sin(t * PI) * 1.6).roundToInt()
            val x = if (axisX) o.method_10263() + i else o.method_10263()
            val z = if (axisX) o.method_10260() else o.method_10260() + i
            body(b, r, c, x, o.method_10264() + h - 1 + lift, z)
        }
        val blend = c.primary.method_23455(r, o)
        b.foot(x0, z0, o.method_10264() - 1, blend, 8)
        b.foot(x1, z1, o.method_10264() - 1, blend, 8)
        return true
    }

    private fun pool(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338): Boolean {
        // The radius is at least 2; the hollow box covers one block below to one above the origin,
        // then three discs are laid from y-3 up to y-1.
        val rad = max(2, c.radius).toDouble()
        val half = rad.roundToInt()
        b.hollow(
            o.method_10263() - half, o.method_10264() - 1, o.method_10260() - half,
            o.method_10263() + half, o.method_10264() + 1, o.method_10260() + half
        )
        b.disc(o.method_10263(), o.method_10264() - 3, o.method_10260(), rad, c.accent.method_23455(r, o))
        b.disc(o.method_10263(), o.method_10264() - 2, o.method_10260(), rad, c.primary.method_23455(r, o))
        // The top layer passes rad-1.2 as an extra disc argument, unlike the two lower layers.
        b.disc(o.method_10263(), o.method_10264() - 1, o.method_10260(), rad, c.primary.method_23455(r, o), rad - 1.2)
        return true
    }

    private fun wreck(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        val len = max(4, c.radius * 3)
        val axisX = r.method_43056()
        val tilt = max(1, h / 2)
        for (i in 0..len) {
            // The hull slopes up linearly along its length: len 6 and tilt 3 give fall round(i/2),
            // so i=3 sits at height 2 because 1.5 rounds up.
            val fall = (i.toDouble() / len * tilt).roundToInt()
            for (w in -c.radius..c.radius) {
                val x = if (axisX) o.method_10263() + i else o.method_10263() + w
                val z = if (axisX) o.method_10260() + w else o.method_10260() + i
                body(b, r, c, x, o.method_10264() + fall, z)
            }
        }
        for (rib in 0 until 2) {
            // Two ribs rise from the +radius edge at 30% and 70% of the length; len 6 puts them at
            // i=2 and i=4.
            val i = (len * (0.3 + rib * 0.4)).roundToInt()
            val fall = (i.toDouble() / len * tilt).roundToInt()
            for (y in 1..max(2, h - tilt)) {
                val x = if (axisX) o.method_10263() + i else o.method_10263() + c.radius
                val z = if (axisX) o.method_10260() + c.radius else o.method_10260() + i
                body(b, r, c, x, o.method_10264() + fall + y, z)
            }
        }
        return true
    }

    private fun spire(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        val rad = max(0, c.radius)
        for (y in 0 until h) {
            val t = y.toDouble() / max(1, h - 1)
            // The ring shrinks linearly from rad at the base to 0 at the top row; rad 3 with h=7
            // gives rings 3, 2 and 0 at y 0, 3 and 6.
            val ring = ((1.0 - t) * rad).roundToInt()
            for (dx in -ring..ring) for (dz in -ring..ring) {
                // The test dx²+dz² ≤ ring²+ring makes each ring roughly round while still keeping
                // a single block when ring is 0.
                if (dx * dx + dz * dz > ring * ring + ring) continue
                body(b, r, c, o.method_10263() + dx, o.method_10264() + y, o.method_10260() + dz)
            }
        }
        val tip = c.accent.method_23455(r, o)
        // The tip is set directly, one block above the last row, so decay never removes it.
        if (!tip.method_26215()) b.set(o.method_10263(), o.method_10264() + h, o.method_10260(), tip)
        return true
    }

    private fun deadTree(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        for (y in 0 until h) body(b, r, c, o.method_10263(), o.method_10264() + y, o.method_10260())
        // Rolls 2..4 branches, but a roll of direction (0,0) is skipped, so fewer may appear.
        val branches = 2 + r.method_43048(3)
        val wood = c.primary.method_23455(r, o)
        for (i in 0 until branches) {
            // Each branch starts in the upper half of the trunk, reaches 1..3 blocks out and rises
            // 1 or 2 blocks.
            val y = o.method_10264() + h - 1 - r.method_43048(max(1, h / 2))
            val dx = r.method_43048(3) - 1
            val dz = r.method_43048(3) - 1
            if (dx == 0 && dz == 0) continue
            val reach = 1 + r.method_43048(3)
            b.line(
                o.method_10263(), y, o.method_10260(),
                o.method_10263() + dx * reach, y + 1 + r.method_43048(2), o.method_10260() + dz * reach, wood
            )
        }
        return true
    }

    private fun wallFragment(b: UltraBrush, r: class_5819, c: UltraSetpieceConfig, o: class_2338, h: Int): Boolean {
        val len = max(4, c.radius * 4 + r.method_43048(6))
        val axisX = r.method_43056()
        val thick = max(1, c.radius)
        for (i in 0..len) {
            // The wall crumbles lower towards both ends.
            val collapse = min(i, len - i)
            // With h=6 the end columns are 2 high, the next ones in are 4 high, and the rest are
            // full height; max(1,…) keeps at least one block.
            val top = if (collapse < 2) max(1, h - (2 - collapse) * 2) else h
            // The thickness grows only towards the positive side of the perpendicular axis from
            // the origin.
            for (y in 0 until top) for (t in 0 until thick) {
                val x = if (axisX) o.method_10263() + i else o.method_10263() + t
                val z = if (axisX) o.method_10260() + t else o.method_10260() + i
                body(b, r, c, x, o.method_10264() + y, z)
            }
        }
        val blend = c.primary.method_23455(r, o)
        // Foot columns are placed every third block along the wall, including the origin.
        for (i in 0..len step 3) {
            val x = if (axisX) o.method_10263() + i else o.method_10263()
            val z = if (axisX) o.method_10260() else o.method_10260() + i
            b.foot(x, z, o.method_10264() - 1, blend, 6)
        }
        return true
    }
}
