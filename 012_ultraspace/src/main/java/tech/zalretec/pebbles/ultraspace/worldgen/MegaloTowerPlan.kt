/*
 * Describes the Megalopolis tower cell by cell as a pure function of offsets from its base, and
 * chooses where that base goes. partAt sends each cell to one of five cases: plaza floor, outside
 * ring, shell, interior or crown. It draws on the tier widths, the octagon test, the helix index
 * and the fixed lamp-post and ledge sets. chooseSite probes a caller's surface-height function at
 * the nominal center, then along the searchOffsets rings, and chunks lists the chunks the plaza
 * touches.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Pure-math plan for the Megalopolis tower: an octagonal tower that narrows in steps,
 * standing on a round plaza with a ring of lamp posts. All positions are relative to
 * the tower base (dx, dy, dz). No Minecraft types.
 */
object MegaloTowerPlan {

    // --- footprint & body -------------------------------------------------
    const val CENTER_X = 0
    const val CENTER_Z = -2100
    const val PLAZA_RADIUS = 30
    const val TOP = 120
    const val CROWN_TOP = 124
    const val NOMINAL_BASE_Y = 68

    const val FLOOR_SPACING = 12
    const val STAIR_STEPS = 24
    const val LAMP_POST_RADIUS = 24
    const val LAMP_POST_COUNT = 12
    const val PLAZA_CLEAR = 6

    // --- lamp posts on a ring around the tower -----------------------------
    private val lampPosts: Set<Pair<Int, Int>> by lazy {
        (0 until LAMP_POST_COUNT).map { i ->
            val a = 2.0 * kotlin.math.PI * i / LAMP_POST_COUNT
            // Twelve points 30 degrees apart, rounded; i=0 gives (24,0) and i=3 gives (0,24).
            Pair(
                (LAMP_POST_RADIUS * kotlin.math.cos(a)).roundToInt(),
                (LAMP_POST_RADIUS * kotlin.math.sin(a)).roundToInt(),
            )
        }.toSet()
    }

    // --- site selection ----------------------------------------------------
    const val ISLAND_MIN_Y = 48
    const val SEARCH_RADIUS = 96
    const val SEARCH_STEP = 8

    /** Tower center Z scaled by the world scale. */
    fun centerZ(scale: Double): Int = (CENTER_Z * scale).roundToInt()
    /** Relocation search radius scaled by the world scale. */
    fun searchRadius(scale: Double): Int = (SEARCH_RADIUS * scale).roundToInt()

    /** Half-width of the stepped octagon at relative height [dy]. */
    fun halfWidthAt(dy: Int): Int = when {
        // dy 1..80 gives 10, 81..104 gives 8, and anything higher gives 6, the width the crown
        // reads at TOP.
        dy <= 80 -> 10
        dy <= 104 -> 8
        else -> 6
    }

    /** Inside the octagon at half-width [w] (|dx|,|dz| <= w, |dx|+|dz| <= w+w/2). */
    fun insideOct(dx: Int, dz: Int, w: Int): Boolean {
        val ax = kotlin.math.abs(dx)
        val az = kotlin.math.abs(dz)
        // w/2 is integer division; for w=10 the cut allows |dx|+|dz| <= 15, so (10,5) is inside
        // and (10,6) is not.
        return ax <= w && az <= w && ax + az <= w + w / 2
    }

    // --- helix stairs -------------------------------------------------------
    /** Angular step (0 until [STAIR_STEPS]) of the column at (dx,dz) around the tower axis. */
    fun stairIndex(dx: Int, dz: Int): Int {
        // atan2 lies in (-PI, PI], so a lies in (0, 2PI]; a cell straight along -X reaches 2PI and
        // index 24, which is clamped to 23. (4,0) gives a=PI and index 12.
        val a = kotlin.math.atan2(dz.toDouble(), dx.toDouble()) + PI
        return floor(a / (2.0 * PI) * STAIR_STEPS).toInt().coerceIn(0, STAIR_STEPS - 1)
    }

    // --- plaza / tower footprint predicates (relative dx,dz) --------------
    fun inPlaza(dx: Int, dz: Int): Boolean = dx * dx + dz * dz <= PLAZA_RADIUS * PLAZA_RADIUS
    fun inTower(dx: Int, dz: Int): Boolean = insideOct(dx, dz, halfWidthAt(1))

    // --- part classification -----------------------------------------------
    enum class Part { GLASS, CONCRETE, LAMP, GROUT, AIR }

    /** What occupies relative (dx,dy,dz); null where the plan places nothing. */
    fun partAt(dx: Int, dy: Int, dz: Int): Part? {
        if (dy < 0 || dy > CROWN_TOP) return null
        val cheb = maxOf(kotlin.math.abs(dx), kotlin.math.abs(dz))
        // Grout runs every 5 blocks; floorMod keeps the grid continuous through negative offsets,
        // so dx=-5 is grout too.
        if (dy == 0) {
            if (inTower(dx, dz)) return Part.CONCRETE
            return if (inPlaza(dx, dz))
                if (Math.floorMod(dx, 5) == 0 || Math.floorMod(dz, 5) == 0) Part.GROUT else Part.CONCRETE else null
        }
        if (dy > TOP) return roof(dx, dy, dz, cheb)
        val w = halfWidthAt(dy)
        if (!insideOct(dx, dz, w)) {
                // Ledge heights 81 and 105 are the first layers of the narrower tiers, so each
                // ledge fills the ring that the tier below still covers; outerEdge is its
                // outermost ring, lit every 4 along dx+dz.
                for ((ledgeDy, inner) in LEDGES) {
                    if (dy == ledgeDy && insideOct(dx, dz, inner)) {
                        val outerEdge = !insideOct(dx, dz, inner - 1)
                        return if (outerEdge && Math.floorMod(dx + dz, 4) == 0) Part.LAMP else Part.CONCRETE
                    }
                }
                // Posts are concrete at dy 1..3 with a lamp at 4; other plaza cells up to
                // PLAZA_CLEAR come back as AIR.
                return if (dy <= 4 && (dx to dz) in lampPosts) if (dy == 4) Part.LAMP else Part.CONCRETE
                    else if (inPlaza(dx, dz) && dy <= PLAZA_CLEAR) Part.AIR else null
            }
        // Shell of this story.
        if (!insideOct(dx, dz, w - 1)) {
            // Only the bottom tier has w == 10; its shell cells with dz > 0 and |dx| <= 1 are the
            // three at dz=10.
            if (w == 10 && dz > 0 && kotlin.math.abs(dx) <= 1) {
                // Doorway on the +Z face of the lowest tier.
                if (dy <= 4) return Part.AIR
                if (dy == 5) return Part.CONCRETE   // lintel
            }
            if (dy % 12 == 0) return Part.LAMP
            val onZface = kotlin.math.abs(dz) == w
            val onXface = kotlin.math.abs(dx) == w
            if (onZface || onXface) {
                // Straight faces get a mullion every 4 blocks along the face, e.g. dx = -8, -4, 0,
                // 4, 8.
                val t = if (onZface) dx else dz
                if (Math.floorMod(t, 4) == 0) return Part.CONCRETE
            } else if (kotlin.math.abs(dx) + kotlin.math.abs(dz) == w + w / 2 &&
                (kotlin.math.abs(dx) == w - 1 || kotlin.math.abs(dz) == w - 1)) {
                // Corner posts sit where the diagonal cut meets the row one block in, e.g. (9,6)
                // and (6,9) for w=10.
                return Part.CONCRETE
            }
            return Part.GLASS
        }
        when {
            // Cells are split by Chebyshev distance from the axis: a 3x3 nave, the core wall at 2,
            // the helix at 3..4, and floors from 5 out.
            cheb <= 1 -> return Part.AIR  // tall clear nave
            cheb == 2 -> {
                // Opening into the core at the bottom.
                if (dx == 0 && dz == 2 && dy <= 3) return Part.AIR
                // Core corners stay solid; the four axis cells light at dy % 6 == 3, except (0,2)
                // at dy 3, which is opened above.
                if (dx != 0 && dz != 0) return Part.CONCRETE
                return if (dy % 6 == 3) Part.LAMP else Part.CONCRETE
            }
            // A column is solid where (dy-1) mod 24 equals its index, one turn per 24 blocks:
            // (4,0), index 12, is solid at dy 13, 37 and 61. Floors skip this ring, so the helix
            // passes through every story.
            cheb <= 4 -> return if (Math.floorMod(dy - 1, STAIR_STEPS) == stairIndex(dx, dz)) Part.CONCRETE else Part.AIR
            else -> return if (dy % 12 == 0) if (cheb == 5 && Math.floorMod(dx + dz, 4) == 0) Part.LAMP else Part.CONCRETE else Part.AIR
        }
    }

    /** Crown above [TOP]: roof slab with the stair exit, glass ring, lamp core and tip. */
    private fun roof(dx: Int, dy: Int, dz: Int, cheb: Int): Part? {
        val w = halfWidthAt(TOP)
        if (!insideOct(dx, dz, w)) return null
        return when (dy) {
            // At dy 120 the helix is on step 119 mod 24 = 23, so clearing 22, 23 and 0 above it
            // opens the stair onto the roof.
            TOP + 1 -> {
                val i = stairIndex(dx, dz)
                // Stair exit through the roof slab.
                if (cheb in 3 until 5 && (i == STAIR_STEPS - 1 || i == STAIR_STEPS - 2 || i == 0)) Part.AIR else Part.CONCRETE
            }
            TOP + 2 -> when {
                cheb <= 1 -> Part.LAMP
                insideOct(dx, dz, w - 1) -> Part.AIR
                else -> Part.GLASS
            }
            TOP + 3 -> when {
                cheb <= 1 -> Part.LAMP
                else -> Part.AIR
            }
            TOP + 4 -> if (dx == 0 && dz == 0) Part.LAMP else null
            else -> null
        }
    }

    /** Chunks covered by the plaza at the nominal center. */
    fun chunks(): List<Pair<Int, Int>> = chunks(CENTER_X, CENTER_Z, 0)

    /** Chunks covered by the plaza around (cx, cz), expanded by [margin] blocks. */
    fun chunks(cx: Int, cz: Int, margin: Int = 0): List<Pair<Int, Int>> {
        val r = PLAZA_RADIUS + margin
        val out = ArrayList<Pair<Int, Int>>()
        // floorDiv rounds negatives down; for (0,-2100) and margin 0, x spans -2..1 and z spans
        // -134..-130, giving 20 chunks of the bounding square.
        for (x in Math.floorDiv(cx - r, 16)..Math.floorDiv(cx + r, 16))
            for (z in Math.floorDiv(cz - r, 16)..Math.floorDiv(cz + r, 16))
                out += x to z
        return out
    }

    /** Ring offsets [SEARCH_STEP] apart out to [radius], sampled about every [SEARCH_STEP] blocks along each ring. */
    fun searchOffsets(radius: Int = SEARCH_RADIUS): List<Pair<Int, Int>> {
        val out = ArrayList<Pair<Int, Int>>()
        var r = SEARCH_STEP
        while (r <= radius) {
            // Each ring gets at least 8 points, or else one per 8 blocks of circumference: r=8
            // gives 8, r=16 gives 13. Inner rings come first, and angle 0 is (0, r), on +Z.
            val n = maxOf(SEARCH_STEP, kotlin.math.ceil(2.0 * kotlin.math.PI * r / SEARCH_STEP).toInt())
            val seen = HashSet<Pair<Int, Int>>()
            for (i in 0 until n) {
                val a = 2.0 * kotlin.math.PI * i / n
                val p = Pair(Math.round(r * kotlin.math.sin(a)).toInt(), Math.round(r * kotlin.math.cos(a)).toInt())
                if (seen.add(p)) out += p
            }
            r += SEARCH_STEP
        }
        return out
    }

    /**
     * Picks the tower site: the nominal center if its surface is at least [ISLAND_MIN_Y],
     * else the first ring offset whose surface is, else the nominal center at [NOMINAL_BASE_Y].
     */
    enum class SiteMode { ISLAND, RELOCATED, PLINTH }
    data class Site(val x: Int, val z: Int, val baseY: Int, val mode: SiteMode)
    /**
     * surfaceTop takes absolute x, z. Scale moves only Z and the radius: scale 0.5 searches rings
     * 8..48 around (0,-1050) and takes the first point at ISLAND_MIN_Y.
     */
    fun chooseSite(scale: Double = 1.0, surfaceTop: (Int, Int) -> Int): Site {
        val cx = CENTER_X
        val cz = centerZ(scale)
        val h0 = surfaceTop(cx, cz)
        if (h0 >= ISLAND_MIN_Y) return Site(cx, cz, h0, SiteMode.ISLAND)
        for ((dx, dz) in searchOffsets(searchRadius(scale))) {
            val h = surfaceTop(cx + dx, cz + dz)
            if (h >= ISLAND_MIN_Y) return Site(cx + dx, cz + dz, h, SiteMode.RELOCATED)
        }
        return Site(cx, cz, NOMINAL_BASE_Y, SiteMode.PLINTH)
    }

    // --- ledges outside the shell (height to half-width) -------------------
    private val LEDGES = listOf(81 to 10, 105 to 8)
}
