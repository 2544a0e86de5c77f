/*
 * Holds the tower's x and z as whole-block values taken from accept, which reset puts back to
 * SkyMath's defaults; only this object's own methods can write them.
 */
package tech.zalretec.pebbles.ultraspace.client.sky

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * The tower position sent by the server. Until one arrives it holds the default
 * [SkyMath.MEGALO_TOWER_X]/[SkyMath.MEGALO_TOWER_Z]. Volatile so updates are seen across threads.
 */
@Environment(EnvType.CLIENT)
object TowerTarget {
    @Volatile
    var x = SkyMath.MEGALO_TOWER_X
        private set

    @Volatile
    var z = SkyMath.MEGALO_TOWER_Z
        private set

    /**
     * Each accepted update replaces both coordinates; one axis cannot be updated on its own.
     */
    fun accept(towerX: Int, towerZ: Int) {
        if (towerX == 0 && towerZ == 0) return // 0/0 carries no tower position
        x = towerX.toDouble()
        z = towerZ.toDouble()
    }

    /** Restore the default tower position. */
    fun reset() {
        x = SkyMath.MEGALO_TOWER_X
        z = SkyMath.MEGALO_TOWER_Z
    }
}
