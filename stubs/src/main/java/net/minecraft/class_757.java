// Stand-in for Minecraft's GameRenderer: the camera and the view distance of the frame.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944();

    private final class_4184 camera = new class_4184();
    private final float viewDistance = 12 * 16;

    public static class_5944 method_34540() { return POSITION_COLOR; }

    public class_4184 method_19418() { return camera; }

    /** The view distance in blocks. */
    public float method_3193() { return viewDistance; }
}
