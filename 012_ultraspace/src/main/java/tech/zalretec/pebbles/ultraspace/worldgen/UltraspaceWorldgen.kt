/*
 * Registers the landmark structure type and its piece type once, then registers or installs the
 * setpiece and flora features, the density functions, the landmark visit tracking, the debug and
 * check commands, and the tower. The done flag makes repeated calls do nothing. The two lateinit
 * properties throw if they are read before register has run.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3773
import net.minecraft.class_7151
import net.minecraft.class_7923

import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.worldgen.flora.UltraFloraFeature

object UltraspaceWorldgen {
    private var done = false

    lateinit var LANDMARK_TYPE: class_7151<LandmarkStructure>
        private set
    lateinit var LANDMARK_PIECE: class_3773
        private set

    fun register() {
        if (done) return
        done = true

        LANDMARK_TYPE = class_2378.method_10230(
            class_7923.field_41147,
            class_2960.method_60655(BuildConfig.MOD_ID, "landmark"),
            class_7151<LandmarkStructure> { LandmarkStructure.CODEC },
        )
        LANDMARK_PIECE = class_2378.method_10230(
            class_7923.field_41146,
            class_2960.method_60655(BuildConfig.MOD_ID, "landmark_piece"),
            LandmarkPieceType,
        )
        UltraSetpieceFeature.register()
        UltraFloraFeature.register()
        RadialDensityFunctions.register()
        LandmarkVisits.install()
        WorldgenDebugCommands.register()
        LandmarkCheckCommand.register()
        MegaloTower.install()
    }
}
