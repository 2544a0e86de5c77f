/*
 * Creates the music sound event from a fixed id and adds it to the sound event registry when
 * register is called.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3414
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.BuildConfig

/** Sound event registration for the Ultraspace music. */
object UltraspaceSounds {

    private val MUSIC_ID = class_2960.method_60655(BuildConfig.MOD_ID, "music.ultraspace")

    /**
     * The event object exists as soon as the class loads, but it is registered only when register
     * runs.
     */
    val MUSIC_ULTRASPACE: class_3414 = class_3414.method_47908(MUSIC_ID)

    fun register() {
        class_2378.method_10230(class_7923.field_41172, MUSIC_ID, MUSIC_ULTRASPACE)
    }
}
