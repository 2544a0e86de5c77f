/*
 * Registers three debug subcommands and implements them: a height-and-biome scan over a square
 * grid around the caller, a chunk-generation benchmark, and a printout of scale-dependent layout
 * figures. The scan runs its grid on a daemon thread and buckets every column by biome into a
 * Stats record. It can then run bowlPass over each bucket's stored land samples, and finally logs
 * one line per biome; the caller only gets the expected column count back. The bench asks for
 * chunks one by one on the calling thread and times them, with benchRun kept across calls to shift
 * each run. worldInfo only reads WorldScale and MegaloTower values and formats them as chat rows.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_124
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2558
import net.minecraft.class_2561
import net.minecraft.class_2568
import net.minecraft.class_2794
import net.minecraft.class_2806
import net.minecraft.class_2902
import net.minecraft.class_3218
import net.minecraft.class_5321
import net.minecraft.class_7138
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.UltraspaceMod
import tech.zalretec.pebbles.ultraspace.command.UltraspaceCommandTree
import tech.zalretec.pebbles.ultraspace.config.WorldScale
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Worldgen diagnostics under the debug node of the Ultra Space command tree.
 *
 * `worldscan` samples the world-surface height of the generator over a square area around the caller, off the
 * server thread, and writes the land share, height range, mean and relief per biome to the server log.
 * `bowls=true` additionally probes rings at 10, 18 and 30 blocks around sampled land columns and reports how
 * many of them sit inside a bowl and how deep it is.
 *
 * `worldbench` generates a block of chunks in the caller's dimension and reports the time taken.
 *
 * `worldinfo` prints the ring edges, Megalo Tower siting and the world border and Chunky pregen commands for the
 * current scale.
 */
object WorldgenDebugCommands {

    /**
     * Set by the first register call; later calls return early, so the registration callback is
     * added only once.
     */
    private var registered = false

    /**
     * Ring radii in blocks that bowlPass probes around each sampled column; a column counts as a
     * bowl if any one radius qualifies, and its depth is the largest qualifying rim.
     */
    private val BOWL_RADII = intArrayOf(10, 18, 30)
    /**
     * Approximate, not a hard cap: the stride is land / 250 with a minimum of 1, so 499 land
     * columns give stride 1 and all 499 are tested, while 1000 give stride 4 and exactly 250.
     */
    private const val BOWL_SAMPLE_CAP = 250

    fun register() {
        if (registered) return
        registered = true
        // build runs each time the callback fires, not at register time.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            build(dispatcher)
        }
    }

    /** Attaches the commands under the debug node of the ultraspace command tree. */
    internal fun build(dispatcher: CommandDispatcher<class_2168>) {
        // Each optional argument nests under the previous one, so step needs halfSize and bowls
        // needs both. Omitted values default to halfSize 1600 and step 16 for worldscan, and to 16
        // chunks at offset 512 for worldbench. All three literals hang off the debug node.
        dispatcher.register(
            UltraspaceCommandTree.root().then(
            UltraspaceCommandTree.debug().then(
            LiteralArgumentBuilder.literal<class_2168>("worldscan")
                .executes { ctx -> scan(ctx.source, 1600, 16) }
                .then(
                    class_2170.method_9244("halfSize", IntegerArgumentType.integer(64, 8192))
                        .executes { ctx -> scan(ctx.source, IntegerArgumentType.getInteger(ctx, "halfSize"), 16) }
                        .then(
                            class_2170.method_9244("step", IntegerArgumentType.integer(1, 128))
                                .executes { ctx ->
                                    scan(
                                        ctx.source,
                                        IntegerArgumentType.getInteger(ctx, "halfSize"),
                                        IntegerArgumentType.getInteger(ctx, "step")
                                    )
                                }
                                .then(
                                    class_2170.method_9244("bowls", BoolArgumentType.bool())
                                        .executes { ctx ->
                                            scan(
                                                ctx.source,
                                                IntegerArgumentType.getInteger(ctx, "halfSize"),
                                                IntegerArgumentType.getInteger(ctx, "step"),
                                                BoolArgumentType.getBool(ctx, "bowls")
                                            )
                                        }
                                )
                        )
                )
        ).then(
            LiteralArgumentBuilder.literal<class_2168>("worldinfo").executes { ctx -> worldInfo(ctx.source) }
        ).then(
            LiteralArgumentBuilder.literal<class_2168>("worldbench")
                .executes { ctx -> bench(ctx.source, 16, 512) }
                .then(
                    class_2170.method_9244("chunks", IntegerArgumentType.integer(1, 25))
                        .executes { ctx -> bench(ctx.source, IntegerArgumentType.getInteger(ctx, "chunks"), 512) }
                        .then(
                            class_2170.method_9244("offsetChunks", IntegerArgumentType.integer(0, 4096))
                                .executes { ctx ->
                                    bench(
                                        ctx.source,
                                        IntegerArgumentType.getInteger(ctx, "chunks"),
                                        IntegerArgumentType.getInteger(ctx, "offsetChunks")
                                    )
                                }
                        )
                )
        ))
        )
    }

    /**
     * Prints the ring edges and Megalo Tower siting for the current scale, followed by the world border and
     * Chunky pregen commands as rows the operator can click to copy.
     */
    private fun worldInfo(src: class_2168): Int {
        val scale = WorldScale.current()
        // Indexes 0 to 2 are read as the Landing, Deep Field and Abyss outer edges and index 3 as
        // the radial edge, so this array must hold at least four entries.
        val e = WorldScale.ringEdges(scale)
        val border = WorldScale.worldBorderDiameter(scale)
        val pregen = WorldScale.pregenRadius(scale)
        val dim = "${BuildConfig.MOD_ID}:ultraspace"
        val (tx, tz) = MegaloTower.aimTarget()

        worldInfoLine(src, "Ultra Space worldScale $scale (main.json, read once at startup; change it only with a dimension wipe)")
        worldInfoLine(
            src,
            "Ring edges from 0, 0: Landing to ${e[0]}, Deep Field to ${e[1]}, Abyss to ${e[2]}, Megalopolis from ${e[2]} to the border (radial edge ${e[3]}). Edges wobble 50 to 90 blocks."
        )
        worldInfoLine(src, "Base Camp shelf: 24 blocks at the origin at every scale.")
        worldInfoLine(
            src,
            "Megalo Tower: nominal 0, ${MegaloTowerPlan.centerZ(scale)}, island search ${MegaloTowerPlan.searchRadius(scale)} blocks; ${MegaloTower.siteSummary()}; clients aim at $tx, $tz."
        )
        worldInfoLine(src, "World border for radius ${e[3]} (the border is shared by every dimension):")
        worldInfoCopy(src, "worldborder center 0 0")
        worldInfoCopy(src, "worldborder set $border")
        // The label spells out the formula, but the number printed is whatever
        // WorldScale.pregenRadius returns.
        worldInfoLine(src, "Chunky pregen, radius 2048 x $scale rounded to 16 = $pregen:")
        worldInfoCopy(src, "chunky world $dim")
        worldInfoCopy(src, "chunky center 0 0")
        worldInfoCopy(src, "chunky shape circle")
        worldInfoCopy(src, "chunky radius $pregen")
        worldInfoCopy(src, "chunky start")
        return 1
    }

    private fun worldInfoSay(src: class_2168, t: class_2561) {
        // Every worldinfo row goes through here with the same false flag, and the lambda only
        // returns the text built beforehand.
        src.method_9226({ t }, false)
    }

    private fun worldInfoLine(src: class_2168, s: String) {
        worldInfoSay(src, class_2561.method_43470(s))
    }

    private fun worldInfoCopy(src: class_2168, cmd: String) {
        // The visible text is indented two spaces while the click payload is the bare "/cmd", so
        // what gets copied has no indent.
        val text = class_2561.method_43470("  /$cmd").method_27694 {
            it.method_10977(class_124.field_1075)
                .method_10958(class_2558(class_2558.class_2559.field_21462, "/$cmd"))
                .method_10949(class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Click to copy")))
        }
        worldInfoSay(src, text)
    }

    /**
     * Two keys whose method_12832 results match share one Stats bucket in scan.
     */
    private fun biomeName(key: class_5321<*>): String = key.method_29177().method_12832()

    /**
     * Per-biome accumulator filled by scan and then bowlPass. heights, sampleX and sampleZ are
     * appended together for each land column, so index i names the same column in all three and
     * each list has land entries. minY and maxY keep their sentinels while land is 0, which is why
     * scan logs such buckets without them.
     */
    private class Stats {
        var columns = 0
        var land = 0
        var minY = Int.MAX_VALUE
        var maxY = Int.MIN_VALUE
        // Long, so a sum over tens of thousands of heights cannot overflow.
        var sumY = 0L
        val heights = ArrayList<Int>()
        val sampleX = ArrayList<Int>()
        val sampleZ = ArrayList<Int>()
        // bowlTested counts probed columns, bowlHits those that qualified, and bowlDepth sums the
        // hits' depths for the average.
        var bowlTested = 0
        var bowlHits = 0
        var bowlDepth = 0L
    }

    private fun scan(src: class_2168, halfSize: Int, step: Int, bowls: Boolean = false): Int {
        val world = src.method_9225()
        val gen = world.method_14178().method_12129()
        val noise = world.method_14178().method_41248()
        val sampler = noise.method_42371()
        // Columns whose surface lies above this height count as land.
        val floor = max(world.method_31607() + 8, 34)
        // toInt truncates toward zero, so a caller at x = -0.5 centres the grid on 0 and not on
        // -1.
        val cx = src.method_9222().field_1352.toInt()
        val cz = src.method_9222().field_1350.toInt()
        // The loops take floor(2 * halfSize / step) + 1 values per axis, matching this division:
        // halfSize 1600 and step 16 give 201 per axis and 40401 columns.
        val samplesPerAxis = (halfSize * 2) / step + 1
        val expected = samplesPerAxis * samplesPerAxis

        // Sent before the thread starts; nothing about the results reaches the caller in chat.
        src.method_9226({ class_2561.method_43470("worldscan: sampling $expected columns off-thread, results go to the server log") }, false)

        // The command returns at once while this thread queries gen, world and noise; as a daemon
        // thread it does not hold the JVM open on shutdown.
        Thread({
            // Insertion order is kept here, but the report re-sorts by column count.
            val perBiome = LinkedHashMap<String, Stats>()
            var total = 0
            val started = System.nanoTime()
            var x = cx - halfSize
            while (x <= cx + halfSize) {
                var z = cz - halfSize
                while (z <= cz + halfSize) {
                    // x and z are shifted right by 2 with a fixed 16 in the middle argument, so
                    // all columns in one 4x4 block share a biome lookup; shr floors for negatives,
                    // e.g. -1 shr 2 is -1.
                    val biome = gen.method_12098().method_38109(x shr 2, 16, z shr 2, sampler)
                    // When method_40230 yields nothing, the column goes into the "unknown" bucket.
                    val name = biome.method_40230().map { biomeName(it) }.orElse("unknown")
                    val s = perBiome.getOrPut(name) { Stats() }
                    val h = gen.method_16397(x, z, class_2902.class_2903.field_13194, world, noise)
                    s.columns++
                    total++
                    if (h > floor) {
                        // Only columns strictly above floor are recorded, which keeps the three
                        // sample lists parallel and sized land.
                        s.land++
                        s.sumY += h
                        s.minY = min(s.minY, h)
                        s.maxY = max(s.maxY, h)
                        s.heights.add(h)
                        s.sampleX.add(x)
                        s.sampleZ.add(z)
                    }
                    z += step
                }
                x += step
            }
            // bowlPass runs after the whole grid, so every bucket's samples are complete; its
            // probes query heights again at off-grid positions.
            if (bowls) for (s in perBiome.values) bowlPass(s, floor) { bx, bz -> columnHeight(gen, world, noise, bx, bz) }
            // The time covers both the grid and the optional bowl pass.
            val secs = (System.nanoTime() - started) / 1e9
            val log = UltraspaceMod.logger
            log.info("[worldscan] {} columns, step {}, half-size {}, {} biomes reached, {}s", total, step, halfSize, perBiome.size, "%.1f".format(secs))
            // sortedByDescending is stable, so biomes with equal column counts keep first-seen
            // order.
            for ((name, s) in perBiome.entries.sortedByDescending { it.value.columns }) {
                // Buckets without land stop here, since mean would divide by zero and minY and
                // maxY still hold sentinels.
                if (s.land == 0) {
                    log.info("[worldscan]   {}: {} cols, 0% land", name, s.columns)
                    continue
                }
                val mean = s.sumY.toDouble() / s.land
                var deviation = 0.0
                // Relief is the mean absolute deviation from the mean: heights 60, 64 and 68 give
                // mean 64 and relief 8 / 3, about 2.7.
                for (h in s.heights) deviation += abs(h - mean)
                val relief = deviation / s.land
                // Blank unless bowlPass tested something; depth averages over hits only and shows
                // 0.0 when there were none.
                val bowl = if (s.bowlTested == 0) "" else
                    ", bowl %.1f%% of %d, depth %.1f".format(100.0 * s.bowlHits / s.bowlTested, s.bowlTested, if (s.bowlHits == 0) 0.0 else s.bowlDepth.toDouble() / s.bowlHits)
                log.info(
                    "[worldscan]   %s: %d cols, %.1f%% land, y %d..%d mean %.1f, relief %.1f%s"
                        .format(name, s.columns, 100.0 * s.land / s.columns, s.minY, s.maxY, mean, relief, bowl)
                )
            }
        }, "ultraspace-worldscan").apply { isDaemon = true }.start()
        // The planned column count becomes the command result, before the thread has sampled
        // anything.
        return expected
    }

    /**
     * For about [BOWL_SAMPLE_CAP] land columns of one biome bucket, probes eight points on a ring at each
     * [BOWL_RADII] distance. A column counts as a bowl when at least six ring points are land and every land
     * point rises at least three blocks above it; its depth is the highest rim above the column.
     */
    private fun bowlPass(s: Stats, floor: Int, height: (Int, Int) -> Int) {
        // Without land there are no samples to index.
        if (s.land == 0) return
        val stride = max(1, s.land / BOWL_SAMPLE_CAP)
        var i = 0
        while (i < s.land) {
            val cx = s.sampleX[i]
            val cz = s.sampleZ[i]
            val centre = s.heights[i]
            s.bowlTested++
            var best = -1
            for (radius in BOWL_RADII) {
                var landPoints = 0
                var allAbove = true
                // rim starts at centre, so rim - centre never goes negative.
                var rim = centre
                for (k in 0 until 8) {
                    // Angles step by 45 degrees; at radius 10, k = 1 gives 7.07 on each axis,
                    // which rounds to an offset of (7, 7).
                    val a = PI * k / 4.0
                    val h = height(cx + (radius * cos(a)).roundToInt(), cz + (radius * sin(a)).roundToInt())
                    // Points at or below floor are not land: they neither count toward the six nor
                    // have to rise above the centre.
                    if (h > floor) {
                        landPoints++
                        if (h - centre < 3) { allAbove = false; break }
                        rim = max(rim, h)
                    }
                }
                if (allAbove && landPoints >= 6) best = max(best, rim - centre)
            }
            if (best > 0) {
                s.bowlHits++
                s.bowlDepth += best
            }
            i += stride
        }
    }

    /**
     * Counts bench runs; with a nonzero offset each run moves the bench area a further 32 chunks out, so
     * repeated runs land on chunks that have not been generated yet.
     */
    private var benchRun = 0

    /**
     * Runs on the calling thread, so the whole timed loop happens inside the command.
     */
    private fun bench(src: class_2168, chunks: Int, offsetChunks: Int): Int {
        val world = src.method_9225()
        benchRun++
        val drift = if (offsetChunks == 0) 0 else offsetChunks + benchRun * 32
        // Chunks fill a side-by-side square row by row: 10 chunks give side 4, and the loop stops
        // after 10 of the 16 cells.
        val side = ceil(sqrt(chunks.toDouble())).toInt()
        // shr 4 turns block coordinates into chunk coordinates, flooring for negatives; the same
        // drift goes on both axes, so the area moves diagonally.
        val originX = (src.method_9222().field_1352.toInt() shr 4) + drift - side / 2
        val originZ = (src.method_9222().field_1350.toInt() shr 4) + drift - side / 2
        var done = 0
        val start = System.nanoTime()
        outer@ for (dz in 0 until side) for (dx in 0 until side) {
            if (done >= chunks) break@outer
            // Each request finishes before the next one starts, all inside the timed span.
            world.method_14178().method_12121(originX + dx, originZ + dz, class_2806.field_12803, true)
            done++
        }
        // chunks is at least 1 by its argument bound, so done is at least 1 and the per-chunk
        // division below is finite.
        val ms = (System.nanoTime() - start) / 1e6
        src.method_9226({
            class_2561.method_43470(
                "worldbench: %d chunks in %.0f ms, %.0f ms/chunk (%.2f chunks/s)"
                    .format(done, ms, ms / done, done * 1000.0 / ms)
            )
        }, false)
        return done
    }

    /**
     * Makes the same height call as the scan grid, so bowlPass compares ring heights measured the
     * same way as the stored centres.
     */
    private fun columnHeight(
        gen: class_2794,
        world: class_3218,
        noise: class_7138,
        bx: Int,
        bz: Int,
    ) = gen.method_16397(bx, bz, class_2902.class_2903.field_13194, world, noise)
}
