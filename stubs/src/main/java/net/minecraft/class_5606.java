// Stand-in for Minecraft's ModelPartBuilder: the boxes of one model part.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5606 {
    final List<float[]> boxes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    private class_5606() {}

    public static class_5606 method_32108() { return new class_5606(); }

    /** The texture offset of the next boxes. */
    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32106(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return method_32098(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        float d = dilation.amount;
        // Unlike Minecraft, the box keeps no texture offset or mirror flag, so u, v and mirror go
        // unused.
        boxes.add(new float[] {x - d, y - d, z - d, x + sizeX + d, y + sizeY + d, z + sizeZ + d});
        return this;
    }
}
