// Stand-in for Minecraft's AbstractSoundInstance: the fields a sound instance keeps.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 category;
    protected float field_5442 = 1f;
    protected float field_5441 = 1f;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440;

    /**
     * The random argument is ignored in this stub; Minecraft keeps it to pick which sound of the
     * event's set plays.
     */
    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
    }

    @Override
    public class_3414 sound() { return sound; }

    /** Loops. */
    public boolean repeats() { return field_5446; }
}
