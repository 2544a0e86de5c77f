// Stand-in for Minecraft's DimensionEffects: how a dimension's sky and fog look.
package net.minecraft;

public abstract class class_5294 {
    public class_5294(float cloudsHeight, boolean alternateSkyColor, class_5401 skyType, boolean brightenLighting, boolean darkened) {}

    /** The fog colour blended over the sky at sunrise and sunset, or null. */
    public float[] method_28109(float skyAngle, float tickDelta) { return null; }

    public abstract class_243 method_28112(class_243 color, float sunHeight);

    public abstract boolean method_28110(int camX, int camY);

    /** The sky kinds. */
    public enum class_5401 {
        /** No vanilla sky. */
        field_25640
    }
}
