/*
 * Generates an egg structure: from a valid origin it lays a square plinth under the spot, places
 * the egg block in the READY phase and fills its block entity from the config. It then places beam
 * blocks above the egg at the configured heights. method_13151 is the entry point, and it rejects
 * the spot before writing anything if the origin is not air, the ground below is air, or
 * hasNeighbouringEgg finds another egg nearby. register adds this singleton under
 * jornadas-ultraspace:ultra_egg, and only on its first call.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3031
import net.minecraft.class_5821
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.BuildConfig

/** Places an egg on a plinth, with beam blocks above it. */
object UltraEggFeature : class_3031<UltraEggFeatureConfig>(UltraEggFeatureConfig.CODEC) {
    private const val ID = "ultra_egg"

    // Upper bound for the neighbouring-egg scan radius.
    private const val SAFE_SCAN_RADIUS = 8

    private var registered = false

    fun register() {
        if (registered) return
        registered = true
        class_2378.method_10230(
            class_7923.field_41144,
            class_2960.method_60655(BuildConfig.MOD_ID, ID),
            this
        )
    }

    /**
     * Returns true only after the egg and its entity are set; each false returned before the
     * plinth loop leaves the world untouched.
     */
    override fun method_13151(context: class_5821<UltraEggFeatureConfig>): Boolean {
        val world = context.method_33652()
        val origin = context.method_33655()
        val config = context.method_33656()

        // Needs an air spot with non-air ground below.
        if (!world.method_22347(origin)) return false
        val below = origin.method_10074()
        if (world.method_22347(below)) return false

        // Skip if another egg is nearby.
        if (hasNeighbouringEgg(context, origin, config.minEggDistance)) return false

        // Plinth centered under the egg.
        val plinthRadius = config.plinthRadius.coerceIn(0, 4)
        // The radius is clamped to 0..4, so a radius of 2 covers a 5x5 square of 25 cells at the
        // level of below, and a radius of 0 touches only below itself.
        val plinthPos = class_2338.class_2339()
        for (dx in -plinthRadius..plinthRadius) {
            for (dz in -plinthRadius..plinthRadius) {
                plinthPos.method_10103(below.method_10263() + dx, below.method_10264(), below.method_10260() + dz)
                // Only replace existing ground that is not an egg.
                if (world.method_22347(plinthPos) || world.method_8320(plinthPos).method_27852(UltraspaceBlocks.EGG_BLOCK)) continue
                world.method_8652(plinthPos, config.plinth, 3)
            }
        }

        // Egg itself, in the READY phase.
        val eggState = UltraspaceBlocks.EGG_BLOCK.method_9564()
            .method_11657(EggBlock.PHASE, EggPhase.READY)
        world.method_8652(origin, eggState, 3)
        // If origin yields no EggBlockEntity, the method returns false, but the plinth and the egg
        // block written above stay in place.
        val entity = world.method_8321(origin) as? EggBlockEntity ?: return false
        entity.bossId = config.bossId
        entity.phase = EggPhase.READY
        // Phase is READY in both the block state and the entity, so the two agree.
        entity.readyAtEpochMs = 0L
        // Called after all three fields are written, so it covers their final values.
        entity.method_5431()

        // One beam block at each positive height above the egg, where there is air.
        for (rawHeight in config.beamHeights) {
            // Heights go through toInt, and results of zero or below are dropped, so the egg
            // itself is never replaced. A repeated height writes only once, because the second
            // pass finds the cell no longer air, unless config.beam is itself air.
            val height = rawHeight.toInt()
            if (height <= 0) continue
            val pos = origin.method_10086(height)
            if (!world.method_22347(pos)) continue
            world.method_8652(pos, config.beam, 3)
        }
        return true
    }

    private fun hasNeighbouringEgg(
        context: class_5821<UltraEggFeatureConfig>,
        origin: class_2338,
        minDistance: Int
    ): Boolean {
        // The radius is clamped to 0..8, and 0 turns the check off. The box is square horizontally
        // with a fixed vertical span of ±4, so r = 8 means 17 x 17 x 9 = 2601 state reads, minus
        // the origin itself.
        val r = minDistance.coerceIn(0, SAFE_SCAN_RADIUS)
        if (r == 0) return false
        val world = context.method_33652()
        val cursor = class_2338.class_2339()
        for (dx in -r..r) {
            for (dz in -r..r) {
                for (dy in -4..4) {
                    if (dx == 0 && dy == 0 && dz == 0) continue
                    cursor.method_10103(origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz)
                    if (world.method_8320(cursor).method_27852(UltraspaceBlocks.EGG_BLOCK)) return true
                }
            }
        }
        return false
    }
}
