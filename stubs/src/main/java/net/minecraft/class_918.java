// Stand-in for Minecraft's ItemRenderer: draws nothing, records each item it is asked to draw in the
// current frame (the host starts a frame on each client tick).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_918 {
    private final List<Drawn> drawn = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        drawn.add(new Drawn(stack, mode, new Matrix4f(matrices.method_23760().method_23761())));
    }

    /** The items drawn in the current frame, in order. */
    public List<Drawn> drawnItems() { return drawn; }

    public void startFrame() { drawn.clear(); }

    /** One item drawn: the stack, its mode and the position matrix it was drawn with. */
    public record Drawn(class_1799 stack, class_811 mode, Matrix4f position) {}
}
