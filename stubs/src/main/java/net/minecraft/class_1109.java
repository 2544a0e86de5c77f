// Stand-in for Minecraft's PositionedSoundInstance: a fixed sound, such as an interface sound.
package net.minecraft;

public class class_1109 extends class_1102 {
    private class_1109(class_3414 sound, float volume, float pitch) {
        super(sound, null, class_5819.method_43047());
        this.field_5442 = volume;
        this.field_5441 = pitch;
        this.field_5440 = class_1113.class_1114.field_5478;
    }

    /** A sound heard the same everywhere (no category, no distance). */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) { return new class_1109(sound, volume, pitch); }
}
