// Stand-in for Minecraft's MinecraftClient: the host's one client (with --client), its player, world and
// open screen, the item renderer, and the client thread's tasks (standin.ClientHost runs them).
package net.minecraft;

public class class_310 extends class_1255<Runnable> {
    /** The scaled size of the stand-in window (854 x 480 at GUI scale 2). */
    public static final int SCALED_WIDTH = 427, SCALED_HEIGHT = 240;

    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    private final class_918 itemRenderer = new class_918();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_918 method_1480() { return itemRenderer; }

    /** Opens a screen (null closes it); an opened screen is initialised at the window's scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
    }
}
