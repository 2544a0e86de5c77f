/*
 * Adds a debug command that walks every block in a square area around the command source's
 * position and reports its findings in chat. build() attaches the landmarkcheck literal under the
 * shared root and debug nodes, with either the default radius of 48 or a typed radius from 8 to
 * 80, and both paths call check(). check() reads only chunks already at full status and tallies
 * the blocks it does not skip by registry id. It also counts beast chests and collects egg
 * positions with their boss id, then sends two feedback lines.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2806
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.block.EggBlockEntity
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks
import tech.zalretec.pebbles.ultraspace.command.UltraspaceCommandTree

/**
 * Diagnostic that scans a box around the player and reports the number of solid
 * blocks, the top solid block types, how many beast chests there are, and where
 * every egg block is.
 *
 *   debug landmarkcheck [radius]      (default 48)
 */
object LandmarkCheckCommand {
    /**
     * Guards register() so that a second call does not add a second callback, which would register
     * the command tree again.
     */
    private var registered = false

    fun register() {
        if (registered) return
        registered = true
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ -> build(dispatcher) }
    }

    /**
     * Runs inside the registration callback. Being internal, it can also be called by other code
     * in this module with any dispatcher.
     */
    internal fun build(dispatcher: CommandDispatcher<class_2168>) {
        dispatcher.register(
            UltraspaceCommandTree.root().then(
                UltraspaceCommandTree.debug().then(
                    LiteralArgumentBuilder.literal<class_2168>("landmarkcheck")
                        .executes { ctx -> check(ctx.source, 48) }
                        .then(
                            class_2170.method_9244("radius", IntegerArgumentType.integer(8, 80))
                                .executes { ctx -> check(ctx.source, IntegerArgumentType.getInteger(ctx, "radius")) },
                        ),
                ),
            ),
        )
    }

    /**
     * Returns the beast chest count, which becomes the command's result. For example, radius 48 at
     * x=100 covers chunk columns 52 shr 4 = 3 through 148 shr 4 = 9. Because shr floors, x=-1 maps
     * to chunk -1, not 0.
     */
    private fun check(source: class_2168, radius: Int): Int {
        val world = source.method_9225()
        val centre = class_2338.method_49638(source.method_9222())
        val counts = HashMap<String, Int>()
        var chests = 0
        val eggs = ArrayList<String>()
        var scanned = 0
        var skippedChunks = 0
        // Scan a band from 40 below to 80 above the player, clamped to the world height.
        val yLow = maxOf(world.method_31607() + 1, centre.method_10264() - 40)
        // With the player at y=64, the band runs from 24 to 144 unless the world's height limits
        // cut it first.
        val yHigh = minOf(world.method_31600() - 1, centre.method_10264() + 80)
        // Only chunks already at FULL status are read (create=false); others count as skipped.
        for (cx in ((centre.method_10263() - radius) shr 4)..((centre.method_10263() + radius) shr 4)) {
            for (cz in ((centre.method_10260() - radius) shr 4)..((centre.method_10260() + radius) shr 4)) {
                val chunk = world.method_8402(cx, cz, class_2806.field_12803, false)
                if (chunk == null) {
                    skippedChunks++
                    continue
                }
                // Chunks at the edge of the range also hold columns beyond the radius. The check
                // below drops those columns, so the area is exactly a square of side 2*radius+1.
                for (x in (cx shl 4)..(cx shl 4) + 15) {
                    for (z in (cz shl 4)..(cz shl 4) + 15) {
                        if (kotlin.math.abs(x - centre.method_10263()) > radius ||
                            kotlin.math.abs(z - centre.method_10260()) > radius
                        ) continue
                        for (y in yLow..yHigh) {
                            val pos = class_2338(x, y, z)
                            val state = chunk.method_8320(pos)
                            if (state.method_26215()) continue
                            // scanned counts only blocks that pass the skip above, so it always
                            // equals the sum of all values in counts.
                            scanned++
                            val id = class_7923.field_41175.method_10221(state.method_26204()).toString()
                            counts[id] = (counts[id] ?: 0) + 1
                            if (state.method_27852(UltraspaceBlocks.BEAST_CHEST)) chests++
                            if (state.method_27852(UltraspaceBlocks.EGG_BLOCK)) {
                                // The block entity is read from the world, not the chunk. If it is
                                // missing or is not an EggBlockEntity, the boss shows as "?".
                                val be = world.method_8321(pos)
                                val boss = (be as? EggBlockEntity)?.bossId ?: "?"
                                eggs += "$boss@$x,$y,$z"
                            }
                        }
                    }
                }
            }
        }
        // eggs prints as a bracketed, comma-separated list in scan order. The skipped note appears
        // only when at least one chunk was not loaded.
        source.method_9226(
            { class_2561.method_43470("landmarkcheck r=$radius around ${centre.method_10263()},${centre.method_10264()},${centre.method_10260()}: $scanned solid blocks, $chests beast chests, eggs=$eggs${if (skippedChunks > 0) ", $skippedChunks ungenerated chunks skipped" else ""}") },
            false,
        )
        // Ties among the 14 most common ids come out in HashMap order, which is unspecified. The
        // minecraft: prefix is stripped, so vanilla blocks show by path while mod blocks keep
        // their namespace.
        val top = counts.entries.sortedByDescending { it.value }.take(14)
            .joinToString(", ") { "${it.key.removePrefix("minecraft:")} ${it.value}" }
        source.method_9226({ class_2561.method_43470("  top blocks: $top") }, false)
        return chests
    }
}
