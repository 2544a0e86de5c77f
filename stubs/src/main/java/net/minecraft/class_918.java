// Stand-in for Minecraft's ItemRenderer: draws nothing, records each item it is asked to draw in the
// current frame (the host starts a frame on each client tick).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

public class class_918 {
    private final List<Drawn> drawn = new ArrayList<>();
    private final List<DrawnModel> drawnModels = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        drawn.add(new Drawn(stack, mode, new Matrix4f(matrices.method_23760().method_23761())));
    }

    /** The items drawn in the current frame, in order. */
    public List<Drawn> drawnItems() { return drawn; }

    /** Draws an item with a given model (as worn armour models are). */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers,
            int light, int overlay, class_1087 model) {
        drawnModels.add(new DrawnModel(stack, mode, model));
    }

    /** The armour buffer of a layer (the glint is not drawn here). */
    public static class_4588 method_27952(class_4597 vertexConsumers, class_1921 layer, boolean glint) {
        return vertexConsumers.getBuffer(layer);
    }

    /** The items drawn with a given model in the current frame, in order. */
    public List<DrawnModel> drawnModels() { return drawnModels; }

    public void startFrame() {
        drawn.clear();
        drawnModels.clear();
    }

    /** One item drawn: the stack, its mode and the position matrix it was drawn with. */
    public record Drawn(class_1799 stack, class_811 mode, Matrix4f position) {}

    /** One item drawn with a given model. */
    public record DrawnModel(class_1799 stack, class_811 mode, class_1087 model) {}
}
