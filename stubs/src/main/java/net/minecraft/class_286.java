// Stand-in for Minecraft's BufferRenderer: "draws" a finished buffer by keeping it in the list of
// what was drawn, oldest first, so a test can see what reached the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    private static final List<class_9801> DRAWN = new ArrayList<>();

    private class_286() {}

    public static void method_43433(class_9801 buffer) { DRAWN.add(buffer); }

    static void drawLayer(class_1921 layer, class_9801 buffer) {
        buffer.layer(layer);
        DRAWN.add(buffer);
    }

    /** Every buffer drawn since the last clear (the host clears it at the start of each client frame). */
    public static List<class_9801> drawn() { return DRAWN; }

    public static void clearDrawn() { DRAWN.clear(); }
}
