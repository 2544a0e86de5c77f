// Stand-in for Minecraft's SoundInstance: one sound to play, with its volume, pitch and place.
package net.minecraft;

public interface class_1113 {
    /** The sound event played. */
    class_3414 sound();

    /** Plays even when its volume is zero. */
    default boolean method_4785() { return false; }

    /** How the sound fades with distance. */
    enum class_1114 {
        /** It does not fade. */
        field_5478
    }
}
