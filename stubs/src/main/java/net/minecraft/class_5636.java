// Stand-in for Minecraft's CameraSubmersionType: what the camera is inside.
package net.minecraft;

public enum class_5636 {
    /** In air. */
    field_27888
}
