// Stand-in for Minecraft's SoundCategory: the volume slider a sound belongs to.
package net.minecraft;

public enum class_3419 {
    /** Weather. */
    field_15252
}
