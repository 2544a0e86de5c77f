// Stand-in for Minecraft's MinecraftClient: the host's one client (with --client), its player, world and
// open screen, the item renderer, and the client thread's tasks (standin.ClientHost runs them); also its
// options, camera and the recording managers (sounds, HUD messages, textures, models) the parts use.
package net.minecraft;

public class class_310 extends class_1255<Runnable> {
    /** The scaled size of the stand-in window (854 x 480 at GUI scale 2). */
    public static final int SCALED_WIDTH = 427, SCALED_HEIGHT = 240;

    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    /** The entity the camera follows; null means the player. */
    public class_1297 field_1719;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329();
    public final class_1060 field_1764 = new class_1060();
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    private final class_5599 entityModelLoader = new class_5599();
    private final class_1092 bakedModelManager = new class_1092();
    private final class_776 blockRenderManager = new class_776();
    private final class_324 blockColors = new class_324();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_918 method_1480() { return itemRenderer; }

    public class_1144 method_1483() { return soundManager; }

    public class_5599 method_31974() { return entityModelLoader; }

    public class_1092 method_1554() { return bakedModelManager; }

    public class_776 method_1541() { return blockRenderManager; }

    public class_324 method_1505() { return blockColors; }

    /** Opens a screen (null closes it); an opened screen is initialised at the window's scaled size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, SCALED_WIDTH, SCALED_HEIGHT);
    }
}
