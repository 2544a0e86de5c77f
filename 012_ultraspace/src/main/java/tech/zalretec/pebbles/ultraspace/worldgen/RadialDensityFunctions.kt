/*
 * Registers RadialFunction.CODEC and SectorFunction.CODEC under radial and sector in the
 * jornadas-ultraspace namespace, and supplies a helper that reads a noise's lattice scale.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_6910
import net.minecraft.class_7923
import kotlin.math.pow
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Registers the mod's custom density function types ("radial" and "sector") once.
 */
object RadialDensityFunctions {
    private var done = false

    fun register() {
        // Later calls return at once, so each id is registered a single time.
        if (done) return
        done = true
        class_2378.method_10230(class_7923.field_41160, class_2960.method_60655(BuildConfig.MOD_ID, "radial"), RadialFunction.CODEC)
        class_2378.method_10230(class_7923.field_41160, class_2960.method_60655(BuildConfig.MOD_ID, "sector"), SectorFunction.CODEC)
    }
}

/** Scale of the noise's first octave: 2^-firstOctave. */
internal fun latticeScale(noise: class_6910.class_7270): Double {
    // comp_516 of -7 gives 2^7 = 128.
    val ns = noise.comp_662().comp_349()
    return 2.0.pow(-ns.comp_516().toDouble())
}
