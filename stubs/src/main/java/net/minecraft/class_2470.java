// Stand-in for Minecraft's BlockRotation: a quarter-turn rotation around the vertical axis.
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    /** Turns a direction by this rotation (none, 90, 180, 270 degrees clockwise). */
    public class_2350 method_10503(class_2350 direction) {
        if (direction.method_10164() != 0) return direction;
        class_2350 out = direction;
        for (int i = 0; i < ordinal(); i++) out = out.method_10170();
        return out;
    }
}
