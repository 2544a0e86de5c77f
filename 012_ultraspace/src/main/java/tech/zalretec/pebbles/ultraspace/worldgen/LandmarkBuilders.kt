/*
 * Builds one of nine walkable landmarks around an origin o, picked by a kind string, and seats a
 * ready boss egg in each. Every builder reads o's three coordinates, takes its random choices from
 * r in a fixed order, and writes blocks through the brush b. Later writes land on top of earlier
 * ones, so order matters: rooms are carved before pillars, walls or rings go into them, and
 * chests, the egg and the markers come last. The egg helper writes to b.world directly and looks
 * up the boss id from Landmarks.spec for its own kind.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2510
import net.minecraft.class_2680
import net.minecraft.class_5819
import tech.zalretec.pebbles.ultraspace.block.EggBlock
import tech.zalretec.pebbles.ultraspace.block.EggBlockEntity
import tech.zalretec.pebbles.ultraspace.block.EggPhase
import tech.zalretec.pebbles.ultraspace.block.SignalScreenBlock
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks

/**
 * The walkable set pieces. Each builder erects a structure around its origin
 * and seats a ready Egg for the landmark's boss in it.
 */
object LandmarkBuilders {

    /**
     * A kind with no branch in the when builds nothing. Each builder draws from r in a fixed
     * sequence, so adding, removing or moving a draw changes every later random choice made from
     * the same r state.
     */
    fun build(kind: String, b: UltraBrush, r: class_5819, o: class_2338) {
        when (kind) {
            "ruin" -> ruin(b, r, o)
            "megalopolis" -> megalopolis(b, r, o)
            "crater" -> crater(b, r, o)
            "deep_sea" -> deepSea(b, r, o)
            "forest" -> forest(b, r, o)
            "desert" -> desert(b, r, o)
            "jungle" -> jungle(b, r, o)
            "plant" -> plant(b, r, o)
            "bulwark" -> bulwark(b, r, o)
        }
    }

    // ── shared micro-vocabulary ──────────────────────────────────────────────

    private fun chest(b: UltraBrush, x: Int, y: Int, z: Int) {
        // Goes through b.set like any other block and replaces whatever is at that spot, so
        // callers place chests after the structure around them.
        b.set(x, y, z, UltraspaceBlocks.BEAST_CHEST.method_9564())
    }

    /**
     * Writes straight to b.world instead of through the brush, so it runs the brush's clip test
     * itself and returns early for a point outside it.
     */
    private fun egg(b: UltraBrush, x: Int, y: Int, z: Int, bossId: String) {
        if (!b.inClip(x, y, z)) return
        val pos = class_2338(x, y, z)
        // The block goes in already carrying EggBlock.PHASE = READY, with flag 3 passed to
        // method_8652.
        b.world.method_8652(
            pos,
            UltraspaceBlocks.EGG_BLOCK.method_9564().method_11657(EggBlock.PHASE, EggPhase.READY),
            3,
        )
        // If the block entity at pos is missing or is not an EggBlockEntity, the as? cast gives
        // null and the method stops without setting a boss id.
        val be = b.world.method_8321(pos) as? EggBlockEntity ?: return
        be.bossId = bossId
        // The entity's phase is set to READY to match the block state, and readyAtEpochMs is
        // zeroed. method_5431 is called last, after every field has been written.
        be.phase = EggPhase.READY
        be.readyAtEpochMs = 0L
        be.method_5431()
    }

    /** Marker blocks stacked above a point at the given heights, placed only into air. */
    private fun beacon(b: UltraBrush, x: Int, y: Int, z: Int, heights: IntArray) {
        // Each height is an offset from y. A call at o.y + 7 with 8, 12 and 16 puts markers at o.y
        // + 15, 19 and 23. Spots that are already occupied are skipped.
        for (h in heights) b.setIfAir(x, y + h, z, class_2246.field_10455.method_9564())
    }

    /**
     * Takes block.method_9564() and sets class_2510.field_11571 to facing on it. The ruin's stair
     * run and the deep-sea seat use it.
     */
    private fun stairs(block: class_2248, facing: class_2350): class_2680 =
        block.method_9564().method_11657(class_2510.field_11571, facing)

    /** A carved interior: a walkable room between two corners. */
    private fun room(
        b: UltraBrush,
        x0: Int,
        y: Int,
        z0: Int,
        x1: Int,
        height: Int,
        z1: Int,
    ) = b.hollow(x0, y, z0, x1, y + height - 1, z1)

    // ── ruin ────────────────────────────────────────────────────────────────
    // A broken floor inside a cleared room, two colonnades of standing or toppled
    // pillars, a stair run, a signal screen between two columns, rubble, two chests
    // and the egg.

    private fun ruin(b: UltraBrush, r: class_5819, o: class_2338) {
        val floor = class_2246.field_28896.method_9564()
        val wall = class_2246.field_29223.method_9564()
        val trim = class_2246.field_47035.method_9564()
        val deck = class_2246.field_10038.method_9564()
        val pale = class_2246.field_10172.method_9564()

        // the broken floor
        for (dx in -13..13) for (dz in -13..13) {
            // A draw of 0 in 0..5 skips the cell, so about one floor tile in six is missing. The
            // rest take one of three faces from a second draw, so each cell uses one or two draws.
            if (r.method_43048(6) != 0) {
                val face = when (r.method_43048(3)) {
                    0 -> wall
                    1 -> deck
                    else -> pale
                }
                // Tiles sit at o.y itself. The room call that follows clears 14 layers, o.y + 1 to
                // o.y + 14, over the same 27 by 27 square, so the pillars are then set into empty
                // space.
                b.set(o.method_10263() + dx, o.method_10264(), o.method_10260() + dz, face)
            }
        }
        // the room
        room(b, o.method_10263() - 13, o.method_10264() + 1, o.method_10260() - 13, o.method_10263() + 13, 14, o.method_10260() + 13)
        // two colonnades: 2x2 pillars, some standing, some toppled
        for (side in 0..1) {
            val sz = if (side == 0) -6 else 6
            for (c in 0 until 6) {
                // Pillars stand at x offsets -12, -7, -2, 3, 8 and 13 from o. Each also takes x +
                // 1 and z + sz + 1, making a 2 by 2 footprint on rows six blocks either side of o.
                val x = o.method_10263() - 12 + c * 5
                // Draws of 4 to 9 stand a pillar, six chances in ten. Draws of 0 to 3 topple it.
                if (r.method_43048(10) > 3) {
                    val h = 5 + r.method_43048(7)
                    for (y in 0 until h) {
                        // Trim caps only the first and last layer. With h = 5, layers 1 to 3 use
                        // the floor material and layers 0 and 4 use trim.
                        val face = if (y != 0 && y != h - 1) floor else trim
                        b.set(x, o.method_10264() + 1 + y, o.method_10260() + sz, face)
                        b.set(x + 1, o.method_10264() + 1 + y, o.method_10260() + sz, face)
                        b.set(x, o.method_10264() + 1 + y, o.method_10260() + sz + 1, face)
                        b.set(x + 1, o.method_10264() + 1 + y, o.method_10260() + sz + 1, face)
                    }
                    b.foot(x, o.method_10260() + sz, o.method_10264(), trim, 10)
                } else {
                    // Both rows topple toward z = o.z. The -6 row runs toward +z and the +6 row
                    // toward -z, for 5 to 10 blocks on the o.y + 1 layer.
                    val dir = if (side == 0) 1 else -1
                    val len = 5 + r.method_43048(6)
                    // The draw is taken for every segment. A draw of 0, one in seven, leaves a gap
                    // in the fallen shaft.
                    for (i in 0 until len) if (r.method_43048(7) != 0) {
                        b.set(x, o.method_10264() + 1, o.method_10260() + sz + dir * i, floor)
                        b.set(x + 1, o.method_10264() + 1, o.method_10260() + sz + dir * i, floor)
                    }
                }
            }
        }
        // a stair run, north or south, filled solid underneath
        val facing = if (r.method_43056()) class_2350.field_11043 else class_2350.field_11035
        val stairRun = 9
        // zSign turns the chosen facing into the sign of the z offset, so the run climbs away from o
        // starting two blocks out.
        val zSign = if (facing == class_2350.field_11043) -1 else 1
        for (i in 0 until stairRun) {
            for (w in -2..2) {
                // Step i sits at o.y + 1 + i, and the fill under it covers o.y + 1 to o.y + i.
                // Step 0 rests on the floor and needs no fill. The last step, i = 8, is at o.y + 9
                // and ten blocks from o in z.
                if (i >= 1) {
                    b.box(
                        o.method_10263() + 10 + w, o.method_10264() + 1, o.method_10260() + zSign * (2 + i),
                        o.method_10263() + 10 + w, o.method_10264() + i, o.method_10260() + zSign * (2 + i),
                        floor,
                    )
                }
                // The run is five stairs wide, from x = o.x + 8 to o.x + 12, all with the same
                // facing.
                b.set(o.method_10263() + 10 + w, o.method_10264() + 1 + i, o.method_10260() + zSign * (2 + i), stairs(class_2246.field_28897, facing))
            }
        }
        // two columns with a signal screen and a broken lintel
        b.column(o.method_10263() - 4, o.method_10264() + 1, o.method_10260(), 5, trim)
        // The columns stand at x = o.x ± 4 on the z = o.z line. Each is five high from o.y + 1, so
        // the lintel goes at o.y + 6.
        b.column(o.method_10263() + 4, o.method_10264() + 1, o.method_10260(), 5, trim)
        // The screen is set one block on +z from the -x column, at its third layer, with
        // SignalScreenBlock.FACING set to class_2350.field_11035.
        b.set(
            o.method_10263() - 4, o.method_10264() + 3, o.method_10260() + 1,
            UltraBlocks.SIGNAL_SCREEN.method_9564().method_11657(SignalScreenBlock.FACING, class_2350.field_11035),
        )
        // A lintel block is left out when the draw is 0, about one in five of the nine.
        for (dx in -4..4) if (r.method_43048(5) != 0) b.set(o.method_10263() + dx, o.method_10264() + 6, o.method_10260(), trim)
        // two chests among the rubble
        chest(b, o.method_10263(), o.method_10264() + 1, o.method_10260())
        // One chest sits at o, between the two columns; the other sits near the -x, -z corner of
        // the floor.
        chest(b, o.method_10263() - 9, o.method_10264() + 1, o.method_10260() - 9)
        // rubble scatter
        repeat(26) {
            // Offsets span -13 to 13, the whole floor square. Each piece uses two draws for its
            // position and one for its material.
            val dx = r.method_43048(27) - 13; val dz = r.method_43048(27) - 13
            val rub = when (r.method_43048(4)) {
                0 -> class_2246.field_10576.method_9564(); 1 -> class_2246.field_10285.method_9564()
                2 -> class_2246.field_10343.method_9564(); else -> class_2246.field_42752.method_9564()
            }
            // Rubble only fills air, so it never replaces pillars, fallen shafts, stairs or
            // chests. A piece that lands on one of them is dropped, so fewer than 26 may appear.
            b.setIfAir(o.method_10263() + dx, o.method_10264() + 1, o.method_10260() + dz, rub)
        }
        // The egg sits on the -z colonnade row at x + 6, between the pillars at offsets 3 and 8.
        // !! throws if Landmarks has no spec for ruin.
        egg(b, o.method_10263() + 6, o.method_10264() + 1, o.method_10260() - 6, Landmarks.spec("ruin")!!.bossId)
        // a marker over the room
        beacon(b, o.method_10263(), o.method_10264() + 7, o.method_10260(), intArrayOf(8, 12, 16))
    }

    // ── megalopolis ─────────────────────────────────────────────────────────
    // A ringed plaza with light columns, a ring of hollow towers of random size
    // with window bands and bitten-off tops, a fallen hull with two chests, and
    // the egg at the plaza's centre.

    private fun megalopolis(b: UltraBrush, r: class_5819, o: class_2338) {
        val ground = class_2246.field_23873.method_9564()
        val plaza = class_2246.field_10286.method_9564()
        val rail = class_2246.field_10458.method_9564()
        val glass = class_2246.field_27115.method_9564()
        val beam = class_2246.field_37572.method_9564()
        // plaza floor and its rings
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 23.0, ground)
        // These three disc calls lay the rings over the full ground disc drawn just before them.
        // Each passes a second radius one smaller than the first, and each comes after the ground
        // disc, so its blocks win.
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 23.0, plaza, 22.0)
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 15.0, plaza, 14.0)
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 8.0, plaza, 7.0)
        // Clears 6 layers, o.y + 1 to o.y + 6, over the 47 by 47 square before any column, tower
        // or hull goes in.
        room(b, o.method_10263() - 23, o.method_10264() + 1, o.method_10260() - 23, o.method_10263() + 23, 6, o.method_10260() + 23)
        // a light column every 45°
        for (k in 0 until 8) {
            val ang = k * PI / 4
            // At radius 19, the axis columns land exactly 19 out. The diagonal ones land at
            // offsets of 13, since 19 × 0.707 ≈ 13.4 rounds to 13.
            val lx = o.method_10263() + (cos(ang) * 19).roundToInt()
            val lz = o.method_10260() + (sin(ang) * 19).roundToInt()
            b.column(lx, o.method_10264() + 1, lz, 4, rail)
            b.set(lx, o.method_10264() + 5, lz, beam)
        }
        // towers: random footprint and height
        val towers = 8
        for (t in 0 until towers) {
            // The eight even angles each get method_43058() × 0.35 radians of jitter. The distance
            // of 20 to 37 means towers can stand partly or wholly outside the 23-block plaza.
            val ang = t * 2.0 * PI / towers + r.method_43058() * 0.35
            val dist = 20 + r.method_43048(18)
            val half = 2 + r.method_43048(3) // footprint half-width: 2..4
            val h = 20 + r.method_43048(41) // 20..60
            val crowned = r.method_43048(3) == 0
            val cx = o.method_10263() + (cos(ang) * dist).roundToInt()
            val cz = o.method_10260() + (sin(ang) * dist).roundToInt()
            val base = o.method_10264() + 1
            // shell
            b.shell(cx - half, base, cz - half, cx + half, base + h, cz + half, rail)
            // The inner carve starts one block in from the shell on x and z. It runs from base for
            // h - 1 layers, so it ends at base + h - 2.
            room(b, cx - half + 1, base, cz - half + 1, cx + half - 1, h - 1, cz + half - 1)
            // window bands every four blocks
            var wy = base + 3
            // With h = 20, the bands fall at base + 3, 7, 11 and 15. The next one, base + 19,
            // fails the test against base + 18.
            while (wy < base + h - 2) {
                // The range -half + 1 to half - 1 leaves the four corner edges in rail. The
                // entrance is cut after the bands, so it opens through any glass on the -z face.
                for (dx in (-half + 1)..(half - 1)) {
                    b.set(cx + dx, wy, cz - half, glass)
                    b.set(cx + dx, wy, cz + half, glass)
                    b.set(cx - half, wy, cz + dx, glass)
                    b.set(cx + half, wy, cz + dx, glass)
                }
                wy += 4
            }
            // entrance
            b.hollow(cx - 1, base, cz - half, cx + 1, base + 2, cz - half)
            // a jagged, bitten-off top
            val bite = 1 + r.method_43048(4)
            for (i in 0 until bite) {
                for (dx in -half..half) {
                    // Layer base + h - i loses the full row at z = cz - half + i and the full
                    // column at x = cx - half + i, both set to field_10124's state. The cut moves
                    // one block inward for each layer down on the -x and -z sides.
                    b.set(cx + dx, base + h - i, cz - half + i, class_2246.field_10124.method_9564())
                    b.set(cx - half + i, base + h - i, cz + dx, class_2246.field_10124.method_9564())
                }
            }
            // a lit crown on some
            if (crowned) {
                // The crown ring sits below every cut layer; the lowest cut layer is base + h -
                // bite + 1. The markers still count from base + h, so they go at base + h + 3, 7
                // and 11.
                b.shell(cx - half, base + h - bite - 1, cz - half, cx + half, base + h - bite - 1, cz + half, beam)
                beacon(b, cx, base + h, cz, intArrayOf(3, 7, 11))
            }
            for (dx in -half..half) for (dz in -half..half) {
                // foot is called once for each footprint cell, with base - 1 (which is o.y) and
                // 20.
                b.foot(cx + dx, cz + dz, base - 1, rail, 20)
            }
        }
        // a fallen hull across the plaza
        val fall = r.method_43058() * PI
        // The hull runs 40 steps along angle fall and starts 8 steps behind o. That puts o on its
        // axis at step 8 and the hull ends 31 blocks past o.
        val len = 40
        val sec = 3
        val fx = cos(fall); val fz = sin(fall)
        val sx = o.method_10263() - (fx * 8).roundToInt(); val sz = o.method_10260() - (fz * 8).roundToInt()
        for (i in 0 until len) {
            val px = sx + (fx * i).roundToInt(); val pz = sz + (fz * i).roundToInt()
            // Steps 0, 6, 12 and so on up to 36 are ribs.
            val isRib = i % 6 == 0 // a solid rib every six blocks
            val mat = if (isRib) class_2246.field_23874.method_9564() else rail
            for (dy in -sec..sec) for (dx in -sec..sec) {
                val edge = dy == -sec || dy == sec || dx == -sec || dx == sec
                // Only the 24 edge cells of each 7 by 7 cross-section are candidates. Ribs keep
                // all of them. Other steps drop a cell when the draw is 0, one in five, and
                // because isRib short-circuits the test, ribs take no draw.
                if (edge && (isRib || r.method_43048(5) != 0)) {
                    // (-fz, fx) is the heading turned by 90°, so dx spreads the section sideways.
                    // dy maps to o.y + 1 through o.y + 7. In the dy = 2 layer only the side cells
                    // at dx = ±3 are edges, so non-rib steps get a glass strip on each side.
                    b.set(
                        px + (-fz * dx).roundToInt(),
                        o.method_10264() + sec + 1 + dy,
                        pz + (fx * dx).roundToInt(),
                        if (dy == 2 && !isRib) glass else mat,
                    )
                }
            }
        }
        // salvage in the hull
        val chestAt = (len * 0.35).roundToInt()
        // chestAt is 14 (40 × 0.35). This chest and the one at step 34 sit on the axis at o.y + 2,
        // one above the hull's bottom layer.
        chest(b, sx + (fx * chestAt).roundToInt(), o.method_10264() + 2, sz + (fz * chestAt).roundToInt())
        chest(b, sx + (fx * (len - 6)).roundToInt(), o.method_10264() + 2, sz + (fz * (len - 6)).roundToInt())
        // egg at the plaza's centre
        b.disc(o.method_10263(), o.method_10264() + 1, o.method_10260(), 2.5, class_2246.field_10505.method_9564())
        // The centre disc and the egg come after the hull, which crosses o at step 8, so they
        // replace hull blocks there. !! throws if Landmarks has no spec for megalopolis.
        egg(b, o.method_10263(), o.method_10264() + 2, o.method_10260(), Landmarks.spec("megalopolis")!!.bossId)
        beacon(b, o.method_10263(), o.method_10264() + 2, o.method_10260(), intArrayOf(16, 20, 24))
    }

    // ── desert ──────────────────────────────────────────────────────────────
    // A sunken trench with two bridges, a ring of standing stones, cut-stone
    // blocks further out, two buried domes with chests, and the egg in a sand
    // pit at the trench's far end.

    private fun desert(b: UltraBrush, r: class_5819, o: class_2338) {
        val sand = class_2246.field_9979.method_9564()
        val band = class_2246.field_10467.method_9564()
        val cut = class_2246.field_10361.method_9564()
        val hard = class_2246.field_10292.method_9564()
        val glass = class_2246.field_27159.method_9564()
        // When along is true the trench runs along x, otherwise along z. i is the position along
        // the trench and w the position across it.
        val along = r.method_43056()
        val r0 = 22
        // the trench, lined and walled
        for (i in -r0..r0) for (w in -2..2) {
            val x = if (along) o.method_10263() + i else o.method_10263() + w
            val z = if (along) o.method_10260() + w else o.method_10260() + i
            // Clears o.y - 2 to o.y + 2 over a strip five wide and 45 long (i from -22 to 22).
            b.hollow(x, o.method_10264() - 2, z, x, o.method_10264() + 2, z)
            // The outer rows w = ±2 get a cut-stone floor and cut-stone columns three high from
            // o.y - 2. The open channel is therefore three wide, w -1 to 1, floored with band at
            // o.y - 3.
            b.set(x, o.method_10264() - 3, z, if (w == -2 || w == 2) cut else band)
            if (w == -2 || w == 2) b.column(x, o.method_10264() - 2, z, 3, cut)
        }
        // two bridges over it
        for (i in intArrayOf(-10, 11)) for (w in -2..2) {
            // The bridges at i = -10 and 11 fill o.y - 1 and o.y across all five rows.
            val x = if (along) o.method_10263() + i else o.method_10263() + w
            val z = if (along) o.method_10260() + w else o.method_10260() + i
            b.set(x, o.method_10264(), z, cut); b.set(x, o.method_10264() - 1, z, cut)
        }
        // standing stones
        for (k in 0 until 5) {
            // Five stones are spaced 72° apart, each with method_43058() × 0.5 radians of jitter.
            // Distance is 12 to 27 and height 14 to 26.
            val ang = k * 2.0 * PI / 5.0 + r.method_43058() * 0.5
            val dist = 12 + r.method_43048(16)
            val h = 14 + r.method_43048(13)
            val sx = o.method_10263() + (cos(ang) * dist).roundToInt()
            val sz = o.method_10260() + (sin(ang) * dist).roundToInt()
            for (y in 0 until h) {
                // 3x3 shaft narrowing to a single block near the top
                val radius = if (y > h - 4) 0 else if (y > h - 9) 1 else 1
                for (dx in -radius..radius) for (dz in -radius..radius) {
                    // Layers where y % 5 == 0 use hard, including in the top part. The other
                    // layers use band in the top eight and sand below.
                    val mat = if (y % 5 == 0) hard else if (y > h - 9) band else sand
                    b.set(sx + dx, o.method_10264() + 1 + y, sz + dz, mat)
                }
            }
            // a cap on each stone
            b.set(sx, o.method_10264() + 1 + h, sz, glass)
            // The glass sits directly on the last shaft layer at o.y + h. This second block goes
            // above it, and foot is called for each cell of the 3 by 3 base.
            b.set(sx, o.method_10264() + 2 + h, sz, class_2246.field_27161.method_9564())
            for (dx in -1..1) for (dz in -1..1) {
                b.foot(sx + dx, sz + dz, o.method_10264(), cut, 14)
            }
            // Only the first stone gets markers, starting just above its cap.
            if (k == 0) beacon(b, sx, o.method_10264() + 3 + h, sz, intArrayOf(4, 8, 12))
        }
        // cut-stone blocks further out
        for (k in 0 until 3) {
            // These blocks get a free angle. Distance is 24 to 35, half-width 2 or 3 and height 10
            // to 18, and each is filled solid.
            val ang = r.method_43058() * 2 * PI
            val dist = 24 + r.method_43048(12)
            val half = 2 + r.method_43048(2)
            val h = 10 + r.method_43048(9)
            val cx = o.method_10263() + (cos(ang) * dist).roundToInt()
            val cz = o.method_10260() + (sin(ang) * dist).roundToInt()
            b.box(cx - half, o.method_10264() + 1, cz - half, cx + half, o.method_10264() + h, cz + half, cut)
            for (dx in -half..half) for (dz in -half..half) {
                b.foot(cx + dx, cz + dz, o.method_10264(), cut, 16)
            }
        }
        // two half-buried domes, each with a chest
        for (k in 0 until 2) {
            // The domes start from 0.9 and 3.6 radians, each plus method_43058() × 0.4. Distance
            // is 14 to 21 and radius 6 to 8.
            val ang = (if (k == 0) 0.9 else 3.6) + r.method_43058() * 0.4
            val dist = 14 + r.method_43048(8)
            val rad = 6.0 + r.method_43048(3)
            val hx = o.method_10263() + (cos(ang) * dist).roundToInt()
            val hz = o.method_10260() + (sin(ang) * dist).roundToInt()
            // top is the sphere's centre height, set below o.y by 35% of the radius. Radius 6
            // gives 2 (2.1 rounded), so the centre is buried.
            val top = o.method_10264() - (rad * 0.35).roundToInt()
            b.sphere(hx, top, hz, rad, band, shellOnly = true)
            // The smaller air sphere comes after the shell and empties its inside. The floor disc
            // goes one block below the centre, with radius rad - 1.5.
            b.sphere(hx, top, hz, rad - 1.2, class_2246.field_10124.method_9564())
            b.disc(hx, top - 1, hz, rad - 1.5, cut)
            // The doorway is 3 wide and 3 high, starting at the centre's height. It cuts through
            // the -z side at hz - rad and hz - rad + 1.
            b.hollow(hx - 1, top, hz - rad.roundToInt(), hx + 1, top + 2, hz - rad.roundToInt() + 1)
            b.set(hx, top + rad.roundToInt() - 1, hz, glass)
            // The chest sits at the centre's height on the floor disc, two blocks on +z from the
            // middle.
            chest(b, hx, top, hz + 2)
        }
        // the egg in a pit near the trench's end
        val hx = if (along) o.method_10263() + r0 - 3 else o.method_10263()
        // The pit is r0 - 3 = 19 blocks along the trench from o on the positive side, on its
        // centre line.
        val hz = if (along) o.method_10260() else o.method_10260() + r0 - 3
        // The disc at o.y - 3 replaces the trench floor with a radius-3 patch. The egg sits on it
        // at o.y - 2, inside the channel. !! throws if Landmarks has no spec for desert.
        b.disc(hx, o.method_10264() - 3, hz, 3.0, class_2246.field_10344.method_9564())
        egg(b, hx, o.method_10264() - 2, hz, Landmarks.spec("desert")!!.bossId)
    }

    // ── deep_sea ────────────────────────────────────────────────────────────
    // A checkered nave with ringed centre, five arches along its axis, a raised
    // dais with a seat, lamp and two chests at one end, and the egg in the nave.

    private fun deepSea(b: UltraBrush, r: class_5819, o: class_2338) {
        val dark = class_2246.field_10297.method_9564()
        val lite = class_2246.field_10006.method_9564()
        val stone = class_2246.field_10135.method_9564()
        val lamp = class_2246.field_10174.method_9564()
        val along = r.method_43056()
        // position along the nave axis (i) and across it (w)
        fun px(i: Int, w: Int) = if (along) o.method_10263() + i else o.method_10263() + w
        // px and pz map i along the nave and w across it to world x and z. The floor loop below
        // does the same mapping inline.
        fun pz(i: Int, w: Int) = if (along) o.method_10260() + w else o.method_10260() + i
        // checkered floor
        val len = 18
        val wide = 7
        for (i in -len..len) for (w in -wide..wide) {
            val x = if (along) o.method_10263() + i else o.method_10263() + w
            val z = if (along) o.method_10260() + w else o.method_10260() + i
            // In Kotlin, (i + w) % 2 is -1 for odd negative sums, but only 0 is tested, so the
            // checker stays regular. For example, i = -3, w = 0 gives -1 and stone, while i = -2
            // gives 0 and dark.
            b.set(x, o.method_10264(), z, if ((i + w) % 2 == 0) dark else stone)
        }
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 13.0, dark, 12.0)
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 9.0, dark, 8.0)
        // the nave interior — a single tall hall
        val naveHeight = 20
        // Clears 20 layers over a 37 by 37 square. The square is fixed to x and z whatever along
        // is, and is cleared before the arches are raised.
        room(b, o.method_10263() - 18, o.method_10264() + 1, o.method_10260() - 18, o.method_10263() + 18, naveHeight, o.method_10260() + 18)
        // five arches across the nave, lamp at each keystone
        for (a in 0 until 5) {
            // Arches stand at i = -16, -8, 0, 8 and 16. Each is 13 to 18 high, with legs at w = ±6
            // rising to o.y + h.
            val at = -16 + a * 8
            val h = 13 + r.method_43048(6)
            val span = 6
            for (y in 0 until h) {
                b.set(px(at, -span), o.method_10264() + 1 + y, pz(at, -span), lite)
                b.set(px(at, span), o.method_10264() + 1 + y, pz(at, span), lite)
            }
            for (w in -span..span) {
                // lift traces half a sine across the span, peaking at 2.4 before rounding. w = 0
                // gives 2, w = ±3 gives 2 (1.70), w = ±5 gives 1 (0.62) and w = ±6 gives 0, so the
                // keystone lamp sits at o.y + h + 2.
                val lift = (sin((w + span).toDouble() / (span * 2) * PI) * 2.4).roundToInt()
                val state = if (w == 0) lamp else lite
                b.set(px(at, w), o.method_10264() + h + lift, pz(at, w), state)
            }
            // Each leg gets a small block on its inner side, at w = ±5. Its height is a draw of 0
            // to 2 above o.y + 1, and it only fills air.
            b.setIfAir(px(at, -span + 1), o.method_10264() + 1 + r.method_43048(3), pz(at, -span + 1), class_2246.field_27161.method_9564())
            b.setIfAir(px(at, span - 1), o.method_10264() + 1 + r.method_43048(3), pz(at, span - 1), class_2246.field_27162.method_9564())
        }
        // stepped dais at the nave's end
        val endI = 15
        // Discs of radius 6, 5 and 4 at o.y, o.y + 1 and o.y + 2, centred at i = 15, make the
        // steps. The seat then sits on top at o.y + 3.
        for (step in 0 until 3) {
            val rad = 6.0 - step
            b.disc(px(endI, 0), o.method_10264() + step, pz(endI, 0), rad, dark)
        }
        // seat, lamp behind it, chests either side
        val seatFacing = if (along) class_2350.field_11039 else class_2350.field_11043
        // The seat faces class_2350.field_11039 or field_11043, depending on the axis. The block
        // and lamp behind it stand at i = 16, and the chests go at w = ±2 level with the seat.
        b.set(px(endI, 0), o.method_10264() + 3, pz(endI, 0), stairs(class_2246.field_10190, seatFacing))
        b.set(px(endI + 1, 0), o.method_10264() + 3, pz(endI + 1, 0), lite)
        b.set(px(endI + 1, 0), o.method_10264() + 4, pz(endI + 1, 0), lamp)
        chest(b, px(endI, 2), o.method_10264() + 3, pz(endI, 2))
        chest(b, px(endI, -2), o.method_10264() + 3, pz(endI, -2))
        // The egg stands on the nave floor at i = -4. !! throws if Landmarks has no spec for
        // deep_sea.
        egg(b, px(-4, 0), o.method_10264() + 1, pz(-4, 0), Landmarks.spec("deep_sea")!!.bossId)
        beacon(b, px(endI, 0), o.method_10264() + 5, pz(endI, 0), intArrayOf(12, 16, 20))
        // This is a 5 by 5 grid of foot calls at offsets -6, -3, 0, 3 and 6, given o.y - 1 and 18.
        // The grid is fixed to x and z, not to along.
        for (x in -6..6 step 3) for (z in -6..6 step 3) {
            b.foot(o.method_10263() + x, o.method_10260() + z, o.method_10264() - 1, dark, 18)
        }
    }

    // ── forest ──────────────────────────────────────────────────────────────
    // A raked courtyard, a gate with two pillars and two rails, folded screens,
    // a small hall with a chest, and the egg on a low platform.

    private fun forest(b: UltraBrush, r: class_5819, o: class_2338) {
        val screen = class_2246.field_10153.method_9564()
        val rail = class_2246.field_10437.method_9564()
        val wood = class_2246.field_23868.method_9564()
        val earth = class_2246.field_10467.method_9564()
        val stone = class_2246.field_10007.method_9564()
        val petal = class_2246.field_27159.method_9564()
        // raked courtyard
        for (dx in -10..10) for (dz in -10..10) b.set(o.method_10263() + dx, o.method_10264(), o.method_10260() + dz, earth)
        // The room clears 12 layers above the courtyard first, so the raked stone lines set next
        // at o.y + 1 survive.
        room(b, o.method_10263() - 10, o.method_10264() + 1, o.method_10260() - 10, o.method_10263() + 10, 12, o.method_10260() + 10)
        // raked lines on every other row
        for (x in -10..10 step 2) for (z in -10..10) b.set(o.method_10263() + x, o.method_10264() + 1, o.method_10260() + z, stone)
        // the gate — two pillars, two rails
        val gz = o.method_10260() - 9
        // The gate stands at z = o.z - 9, one block inside the courtyard's -z edge. Its pillars at
        // x ± 4 are seven high, reaching o.y + 7, each with a foot call.
        for (side in intArrayOf(-4, 4)) {
            b.column(o.method_10263() + side, o.method_10264() + 1, gz, 7, rail)
            b.foot(o.method_10263() + side, gz, o.method_10264(), wood, 12)
        }
        // The upper rail sits above the pillar tops and reaches past them, x -6 to 6. The lower
        // rail at o.y + 6 spans -5 to 5.
        for (x in -6..6) b.set(o.method_10263() + x, o.method_10264() + 8, gz, screen)
        for (x in -5..5) b.set(o.method_10263() + x, o.method_10264() + 6, gz, wood)
        b.set(o.method_10263(), o.method_10264() + 9, gz, petal)
        // folded screens, capped on top
        for (span in arrayOf(intArrayOf(5, -2, 5, 6), intArrayOf(5, 6, -1, 6), intArrayOf(-6, 3, -6, -3))) {
            // Each span entry is x0, z0, x1, z1 relative to o. The height is 4 to 6, and the loop
            // draws layers 1 to h with wood only at y == h.
            val h = 4 + r.method_43048(3)
            b.line(o.method_10263() + span[0], o.method_10264() + 1, o.method_10260() + span[1], o.method_10263() + span[2], o.method_10264() + 1, o.method_10260() + span[3], screen)
            for (y in 1..h) b.line(o.method_10263() + span[0], o.method_10264() + y, o.method_10260() + span[1], o.method_10263() + span[2], o.method_10264() + y, o.method_10260() + span[3], if (y == h) wood else screen)
        }
        // the hall, off to one side, with a passage through it
        val hx = o.method_10263() + 7; val hz = o.method_10260() + 7
        // A solid 5 by 7 box goes at x + 7, z + 7. A hollow seven long along x at hz then reaches
        // one block past each end, opening a passage through the box, and the chest sits in that
        // passage at its middle.
        b.box(hx - 2, o.method_10264() + 1, hz - 3, hx + 2, o.method_10264() + 6, hz + 3, class_2246.field_27114.method_9564())
        b.hollow(hx - 3, o.method_10264() + 1, hz, hx + 3, o.method_10264() + 6, hz)
        chest(b, hx, o.method_10264() + 1, hz)
        for (dx in -2..2) for (dz in -3..3) b.foot(hx + dx, hz + dz, o.method_10264(), class_2246.field_27114.method_9564(), 12)
        // the egg on a low platform
        b.box(o.method_10263() - 2, o.method_10264() + 1, o.method_10260() + 1, o.method_10263() + 2, o.method_10264() + 1, o.method_10260() + 4, wood)
        // The platform is a single layer at o.y + 1, spanning x -2 to 2 and z +1 to +4, with the
        // egg on it at z + 2. !! throws if Landmarks has no spec for forest.
        egg(b, o.method_10263(), o.method_10264() + 2, o.method_10260() + 2, Landmarks.spec("forest")!!.bossId)
        beacon(b, o.method_10263(), o.method_10264() + 10, gz, intArrayOf(6, 10, 14))
    }

    // ── jungle ──────────────────────────────────────────────────────────────
    // A four-tier stepped temple with an inner chamber and a sloping entry,
    // four corner pillars, and the egg on the summit.

    private fun jungle(b: UltraBrush, r: class_5819, o: class_2338) {
        val mud = class_2246.field_37556.method_9564()
        val brick = class_2246.field_37557.method_9564()
        val moss = class_2246.field_28681.method_9564()
        val gold = class_2246.field_22122.method_9564()
        // four solid tiers, each two blocks narrower on every side
        val tiers = 4
        // size is the tier's half-width and y its lowest layer. The tiers are 17, 13, 9 and 5
        // wide, starting at o.y, o.y + 3, o.y + 6 and o.y + 9.
        var size = 8
        var y = o.method_10264()
        for (tier in 0 until tiers) {
            for (dx in -size..size) for (dz in -size..size) {
                for (dy in 0..2) {
                    // The moss draw is taken for every block, one in seven. Otherwise the % test
                    // keeps the sign in Kotlin, so only sums that are exact multiples of 5,
                    // negative ones included, give brick.
                    val m = if (r.method_43048(7) == 0) moss else if ((dx + dz + dy) % 5 == 0) brick else mud
                    b.set(o.method_10263() + dx, y + dy, o.method_10260() + dz, m)
                }
            }
            // lamps every four blocks along the tier's edges
            for (k in -size..size step 4) {
                // Lamps replace edge blocks in the tier's top layer at offsets stepping by 4 from
                // -size. The first tier gets -8, -4, 0, 4 and 8; the second gets -6, -2, 2 and 6.
                b.set(o.method_10263() + k, y + 2, o.method_10260() - size, gold)
                b.set(o.method_10263() + k, y + 2, o.method_10260() + size, gold)
                b.set(o.method_10263() - size, y + 2, o.method_10260() + k, gold)
                b.set(o.method_10263() + size, y + 2, o.method_10260() + k, gold)
            }
            y += 3; size -= 2
        }
        // inner chamber at the base
        room(b, o.method_10263() - 3, o.method_10264() + 1, o.method_10260() - 3, o.method_10263() + 3, 4, o.method_10260() + 3)
        // a sloping entry tunnel from the north
        for (step in 0 until 4) b.hollow(o.method_10263() - 1, o.method_10264() + 1 + step, o.method_10260() - 8 + step, o.method_10263() + 1, o.method_10264() + 3, o.method_10260() - 8 + step)
        // The chamber carved above spans z - 3 to z + 3 and is four high. This 3-wide, 3-high
        // passage runs from z - 8, the first tier's outer face, to z - 3, the chamber's edge.
        b.hollow(o.method_10263() - 1, o.method_10264() + 1, o.method_10260() - 8, o.method_10263() + 1, o.method_10264() + 3, o.method_10260() - 3)
        // Relays the chamber floor in brick over whatever the tiers wrote there. The lamps at o.y
        // + 4 sit in the chamber's top layer.
        for (dx in -3..3) for (dz in -3..3) b.set(o.method_10263() + dx, o.method_10264(), o.method_10260() + dz, brick)
        chest(b, o.method_10263() - 2, o.method_10264() + 1, o.method_10260() + 2)
        b.set(o.method_10263() + 2, o.method_10264() + 4, o.method_10260() + 2, gold)
        b.set(o.method_10263() - 2, o.method_10264() + 4, o.method_10260() - 2, gold)
        // corner pillars
        for (s in intArrayOf(-9, 9)) for (t in intArrayOf(-9, 9)) {
            // Pillars stand at the four (±9, ±9) points, one block outside the first tier. Each is
            // 9 to 15 high with a different block on top.
            val h = 9 + r.method_43048(7)
            b.column(o.method_10263() + s, o.method_10264() + 1, o.method_10260() + t, h, class_2246.field_22111.method_9564())
            b.set(o.method_10263() + s, o.method_10264() + 1 + h, o.method_10260() + t, class_2246.field_22115.method_9564())
            b.foot(o.method_10263() + s, o.method_10260() + t, o.method_10264(), mud, 16)
        }
        // summit platform with the egg
        val topY = o.method_10264() + tiers * 3
        // topY = o.y + 12 is the layer just above the top tier, which fills o.y + 9 to o.y + 11.
        // The 5 by 5 platform matches that tier's half-width of 2.
        for (dx in -2..2) for (dz in -2..2) b.set(o.method_10263() + dx, topY, o.method_10260() + dz, brick)
        // !! throws if Landmarks has no spec for jungle. The markers go at topY + 10, 14 and 18.
        egg(b, o.method_10263(), topY + 1, o.method_10260(), Landmarks.spec("jungle")!!.bossId)
        beacon(b, o.method_10263(), topY + 2, o.method_10260(), intArrayOf(8, 12, 16))
    }

    // ── plant ───────────────────────────────────────────────────────────────
    // A ringed pad with four banded stacks, chains linking their tops to each
    // other and to a central mast, chains trailing along the ground, two chests
    // and the egg beside the mast.

    private fun plant(b: UltraBrush, r: class_5819, o: class_2338) {
        val core = class_2246.field_27119.method_9564()
        val band = class_2246.field_27116.method_9564()
        val cut = class_2246.field_27124.method_9564()
        val node = class_2246.field_47072.method_9564()
        val base = class_2246.field_28892.method_9564()
        // Lays a ring at radius 13 (second radius 11.5) and a radius-5 disc of cut at the centre.
        // The room then clears 8 layers over a 29 by 29 square before the stacks go up.
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 13.0, base, 11.5)
        b.disc(o.method_10263(), o.method_10264(), o.method_10260(), 5.0, cut)
        room(b, o.method_10263() - 14, o.method_10264() + 1, o.method_10260() - 14, o.method_10263() + 14, 8, o.method_10260() + 14)
        // stacks: 3x3 shafts narrowing near the top, banded every six blocks
        val count = 4
        val tops = ArrayList<class_2338>(count)
        for (t in 0 until count) {
            // Four stacks are spaced 90° apart, each with method_43058() × 0.3 radians of jitter.
            // Distance is 10 to 18 and height 18 to 40.
            val ang = t * 2.0 * PI / count + r.method_43058() * 0.3
            val dist = 10 + r.method_43048(9)
            val h = 18 + r.method_43048(23)
            val sx = o.method_10263() + (cos(ang) * dist).roundToInt()
            val sz = o.method_10260() + (sin(ang) * dist).roundToInt()
            for (y in 0 until h) {
                // The top five layers (y > h - 6) are single blocks; the rest are 3 by 3. Band
                // marks y = 0, 6, 12 and so on. At y = 3, 9, 15 and so on, node replaces the
                // centre block after the layer is laid.
                val ring = if (y > h - 6) 0 else 1
                val face = if (y % 6 == 0) band else core
                for (dx in -ring..ring) for (dz in -ring..ring) {
                    b.set(sx + dx, o.method_10264() + 1 + y, sz + dz, face)
                }
                if (y % 6 == 3) b.set(sx, o.method_10264() + 1 + y, sz, node)
            }
            b.set(sx, o.method_10264() + 1 + h, sz, class_2246.field_27171.method_9564())
            for (dx in -1..1) for (dz in -1..1) {
                b.foot(sx + dx, sz + dz, o.method_10264(), base, 18)
            }
            // The recorded top is o.y + h, the last shaft layer, not the cap one above it. The
            // chains start from there.
            tops.add(class_2338(sx, o.method_10264() + h, sz))
        }
        // chains between neighbouring tops and down to the central mast
        val chain = class_2246.field_23985.method_9564()
        for (k in tops.indices) {
            // (k + 1) % size wraps the last stack back to the first, which closes the ring of
            // chains.
            val a = tops[k]; val c = tops[(k + 1) % tops.size]
            b.line(a.method_10263(), a.method_10264(), a.method_10260(), c.method_10263(), c.method_10264(), c.method_10260(), chain)
            // Each stack also gets a chain down to (o.x, o.y + 12, o.z). The node set there next
            // replaces any chain block at that point.
            b.line(a.method_10263(), a.method_10264(), a.method_10260(), o.method_10263(), o.method_10264() + 12, o.method_10260(), chain)
        }
        // the central mast
        b.set(o.method_10263(), o.method_10264() + 12, o.method_10260(), node)
        // The mast runs from o.y + 1 for 11 layers, up to just under the node.
        b.column(o.method_10263(), o.method_10264() + 1, o.method_10260(), 11, cut)
        // chains trailing outward along the ground
        for (k in 0 until 6) {
            // Six chains run along the o.y + 1 layer at free angles, 8 to 15 long. The chests and
            // egg are written after them, so they win where a chain crosses their spot.
            val ang = r.method_43058() * 2.0 * PI
            val reach = 8 + r.method_43048(8)
            b.line(
                o.method_10263(), o.method_10264() + 1, o.method_10260(),
                o.method_10263() + (cos(ang) * reach).roundToInt(), o.method_10264() + 1, o.method_10260() + (sin(ang) * reach).roundToInt(),
                chain,
            )
        }
        chest(b, o.method_10263() + 3, o.method_10264() + 1, o.method_10260())
        chest(b, o.method_10263() - 3, o.method_10264() + 1, o.method_10260())
        // !! throws if Landmarks has no spec for plant. The markers sit above the node, at o.y +
        // 19, 23 and 27.
        egg(b, o.method_10263(), o.method_10264() + 1, o.method_10260() + 4, Landmarks.spec("plant")!!.bossId)
        beacon(b, o.method_10263(), o.method_10264() + 13, o.method_10260(), intArrayOf(6, 10, 14))
    }

    // ── crater ──────────────────────────────────────────────────────────────
    // A scorched bowl, a ribbed tube rising out of it with a chest inside,
    // glowing fissures running outward, scattered debris, and the egg at the
    // bowl's bottom.

    private fun crater(b: UltraBrush, r: class_5819, o: class_2338) {
        val plate = class_2246.field_10085.method_9564()
        val burnt = class_2246.field_23869.method_9564()
        val rib = class_2246.field_23873.method_9564()
        val glow = class_2246.field_37573.method_9564()
        val bars = class_2246.field_10576.method_9564()
        // the bowl: deepest at the centre, up to four blocks
        val bowl = 15
        for (dx in -bowl..bowl) for (dz in -bowl..bowl) {
            val d = sqrt((dx * dx + dz * dz).toDouble())
            if (d > bowl) continue
            // Depth falls linearly from 4 at the centre to 0 at the rim: d = 0 gives 4, d = 7.5
            // gives 2 and d = 15 gives 0. Cells farther than 15 from o were skipped just above,
            // which keeps the bowl round.
            val depth = ((1.0 - d / bowl) * 4).roundToInt()
            // Clears from one above the floor up to o.y + 6. The floor then goes at o.y - depth,
            // with one cell in nine as glow.
            b.hollow(o.method_10263() + dx, o.method_10264() - depth + 1, o.method_10260() + dz, o.method_10263() + dx, o.method_10264() + 6, o.method_10260() + dz)
            b.set(o.method_10263() + dx, o.method_10264() - depth, o.method_10260() + dz, if (r.method_43048(9) == 0) glow else burnt)
        }
        // a round tube rising along a random heading, its far end broken open on top
        val ang = r.method_43058() * PI
        val fx = cos(ang); val fz = sin(ang)
        val len = 30
        val sec = 3
        // The tube runs 30 steps from a point 12 behind o, along an angle of method_43058() × PI.
        val sx = o.method_10263() - (fx * 12).roundToInt(); val sz = o.method_10260() - (fz * 12).roundToInt()
        for (i in 0 until len) {
            // lift climbs from 0 to 6 along the tube: step 15 gives 3 and step 29 gives 6 (5.8
            // rounded).
            val lift = (i.toDouble() / len * 6).roundToInt()
            val isRib = i % 5 == 0
            for (dy in -sec..sec) for (d in -sec..sec) {
                val dd = sqrt((dy * dy + d * d).toDouble())
                // A cell is in the ring when its distance from the axis is between 2.2 and 3.3, a
                // shell about one block thick. Up to step 20 (30 × 2 / 3 in integer maths) the
                // ring is whole. After that the lower half (dy ≤ 0) stays, and each upper cell
                // needs a coin-flip draw, which only those cells take.
                if (dd <= sec + 0.3 && dd >= sec - 0.8 && (i <= len * 2 / 3 || dy <= 0 || r.method_43048(2) != 0)) {
                    b.set(
                        sx + (fx * i).roundToInt() + (-fz * d).roundToInt(),
                        o.method_10264() + lift + dy,
                        sz + (fz * i).roundToInt() + (fx * d).roundToInt(),
                        if (isRib) rib else plate,
                    )
                }
            }
            // Every fifth step, starting at 0, uses rib for the ring and puts glow on the axis,
            // but only into air (put back once the inside is cleared).
            if (isRib) b.setIfAir(sx + (fx * i).roundToInt(), o.method_10264() + lift, sz + (fz * i).roundToInt(), glow)
        }
        // clear the tube's inside
        for (i in 1 until len) {
            val lift = (i.toDouble() / len * 6).roundToInt()
            val px = sx + (fx * i).roundToInt(); val pz = sz + (fz * i).roundToInt()
            // After the ring is built, a 3 by 3 by 3 box is cleared around each axis point from
            // step 1. The box is aligned to x and z, not to the heading.
            b.hollow(px - 1, o.method_10264() + lift - 1, pz - 1, px + 1, o.method_10264() + lift + 1, pz + 1)
        }
        // The clearing boxes take the rib steps' axis glow with them, so it goes back in here.
        for (i in 0 until len step 5) b.setIfAir(sx + (fx * i).roundToInt(), o.method_10264() + (i.toDouble() / len * 6).roundToInt(), sz + (fz * i).roundToInt(), glow)
        val chestAt = (len * 0.45).roundToInt()
        // chestAt is 14, since roundToInt takes 13.5 up. Its height uses the same lift formula, 14
        // / 30 × 6 = 2.8, rounded to 3, so the chest lands on the axis at o.y + 3.
        chest(b, sx + (fx * chestAt).roundToInt(), o.method_10264() + (chestAt.toDouble() / len * 6).roundToInt(), sz + (fz * chestAt).roundToInt())
        // glowing fissures running outward from the centre
        for (f in 0 until 4) {
            // Four fissures run at free angles, 12 to 25 long. Each is three stacked lines from o:
            // cleared at o.y, glow at o.y - 1 and burnt at o.y - 2.
            val fa = r.method_43058() * 2.0 * PI
            val reach = 12 + r.method_43048(14)
            val ex = o.method_10263() + (cos(fa) * reach).roundToInt()
            val ez = o.method_10260() + (sin(fa) * reach).roundToInt()
            b.line(o.method_10263(), o.method_10264(), o.method_10260(), ex, o.method_10264(), ez, class_2246.field_10124.method_9564())
            b.line(o.method_10263(), o.method_10264() - 1, o.method_10260(), ex, o.method_10264() - 1, ez, glow)
            b.line(o.method_10263(), o.method_10264() - 2, o.method_10260(), ex, o.method_10264() - 2, ez, burnt)
        }
        // scattered debris
        for (d in 0 until 14) {
            val da = r.method_43058() * 2.0 * PI
            val dr = 6 + r.method_43048(16)
            // Fourteen debris pieces land 6 to 21 blocks out on the o.y + 1 layer, only into air.
            b.setIfAir(o.method_10263() + (cos(da) * dr).roundToInt(), o.method_10264() + 1, o.method_10260() + (sin(da) * dr).roundToInt(), bars)
        }
        chest(b, o.method_10263() + 4, o.method_10264() - 2, o.method_10260() + 4)
        // The egg sits one above the centre's bowl floor at o.y - 4. !! throws if Landmarks has no
        // spec for crater.
        egg(b, o.method_10263(), o.method_10264() - 3, o.method_10260(), Landmarks.spec("crater")!!.bossId)
        beacon(b, o.method_10263(), o.method_10264() + 8, o.method_10260(), intArrayOf(6, 10, 14))
    }

    // ── bulwark ─────────────────────────────────────────────────────────────
    // A thick crenellated wall with an arched gate, a hollow tower at each end,
    // a paved court with two chests, and the egg behind the wall.

    private fun bulwark(b: UltraBrush, r: class_5819, o: class_2338) {
        val wall = class_2246.field_23874.method_9564()
        val raw = class_2246.field_23869.method_9564()
        val polished = class_2246.field_23873.method_9564()
        val flag = class_2246.field_23875.method_9564()
        val lantern = class_2246.field_22110.method_9564()
        val along = r.method_43056()
        // position along the wall (i) and across it (t)
        fun wx(i: Int, t: Int) = if (along) o.method_10263() + i else o.method_10263() + t
        // wx and wz map i along the wall and t across it to world x and z. The wall's three layers
        // use t = -1, 0 and 1, from depth - 1.
        fun wz(i: Int, t: Int) = if (along) o.method_10260() + t else o.method_10260() + i
        // The wall is 37 blocks long, from i = -18 to 18. It is 12 high from o.y + 1 and 3 thick.
        val runLen = 18 // half-length of the wall, centred on o
        val wallH = 12
        val thk = 3
        for (i in -runLen..runLen) {
            // The gate opening is lower toward its sides. At i = 0 it skips y 0 to 7. At i = ±1 it
            // skips 0 to 6, since abs(1) / 2 is 0 in integer division. At i = ±2 it skips 0 to 5.
            val inGate = i in -2..2
            for (depth in 0 until thk) {
                for (y in 0 until wallH) {
                    // leave the arched gate opening
                    if (inGate && y < (7 + (if (i == 0) 1 else 0) - kotlin.math.abs(i) / 2)) continue
                    // The top layer is always raw. Below it, the flag draw (one in eleven) is
                    // checked first, then (i + y) % 7 == 0 picks polished. Since % keeps the sign,
                    // only exact multiples of 7 match for negative i. Gate cells and top-layer
                    // cells take no draw.
                    val m = if (y == wallH - 1) raw else if (r.method_43048(11) == 0) flag else if ((i + y) % 7 == 0) polished else wall
                    b.set(wx(i, depth - 1), o.method_10264() + 1 + y, wz(i, depth - 1), m)
                }
            }
            // crenellations on every other column
            if (i % 2 == 0) for (depth in 0 until thk) {
                // Crenels sit one above the wall at o.y + 13, on even i across all three layers.
                // Negative even i pass too, since -2 % 2 is 0.
                b.set(wx(i, depth - 1), o.method_10264() + 1 + wallH, wz(i, depth - 1), wall)
            }
            for (depth in 0 until thk) {
                b.foot(wx(i, depth - 1), wz(i, depth - 1), o.method_10264(), raw, 18)
            }
        }
        // a tower beyond each end of the wall
        for (end in intArrayOf(-runLen - 4, runLen + 4)) {
            // The towers centre on i = ±22, four past each wall end, and stand 16 to 21 high.
            val th = 16 + r.method_43048(6)
            val baseX = wx(end, 0)
            val baseZ = wz(end, 0)
            // Each shell is 7 by 7, from o.y + 1 to o.y + th. Its inside is cleared 5 by 5 from
            // o.y + 1 to o.y + th - 2.
            b.shell(baseX - 3, o.method_10264() + 1, baseZ - 3, baseX + 3, o.method_10264() + th, baseZ + 3, wall)
            room(b, baseX - 2, o.method_10264() + 1, baseZ - 2, baseX + 2, th - 2, baseZ + 2)
            // The entry is always on the tower's -z face in world terms, whichever axis along
            // picked.
            b.hollow(baseX - 1, o.method_10264() + 1, baseZ - 3, baseX + 1, o.method_10264() + 3, baseZ - 3) // entry
            // Crenels go at offsets -3, -1, 1 and 3 on each face, at o.y + th + 1.
            for (k in -3..3 step 2) {
                b.set(baseX + k, o.method_10264() + th + 1, baseZ - 3, wall)
                b.set(baseX + k, o.method_10264() + th + 1, baseZ + 3, wall)
                b.set(baseX - 3, o.method_10264() + th + 1, baseZ + k, wall)
                b.set(baseX + 3, o.method_10264() + th + 1, baseZ + k, wall)
            }
            // The lantern sits at o.y + th - 1, the first layer above the cleared room, on the
            // tower's centre line. Each tower gets two markers, at o.y + th + 6 and + 10.
            b.set(baseX, o.method_10264() + th - 1, baseZ, lantern)
            beacon(b, baseX, o.method_10264() + th + 2, baseZ, intArrayOf(4, 8))
            for (dx in -3..3) for (dz in -3..3) b.foot(baseX + dx, baseZ + dz, o.method_10264(), raw, 20)
        }
        // The chests sit four out on either side of the gate at t = ±4. The 9 by 9 court paved
        // next reaches t = ±4, so it covers both chest spots.
        chest(b, wx(0, -4), o.method_10264() + 1, wz(0, -4)); chest(b, wx(0, 4), o.method_10264() + 1, wz(0, 4))
        // paved court around the gate
        for (s in -4..4) for (w in -4..4) b.set(wx(s, w), o.method_10264(), wz(s, w), polished)
        // The egg stands eight out on the +t side, past the court. !! throws if Landmarks has no
        // spec for bulwark.
        egg(b, wx(0, 8), o.method_10264() + 1, wz(0, 8), Landmarks.spec("bulwark")!!.bossId)
        // markers over the gate
        beacon(b, wx(0, 0), o.method_10264() + wallH + 2, wz(0, 0), intArrayOf(6, 10, 14))
    }
}
