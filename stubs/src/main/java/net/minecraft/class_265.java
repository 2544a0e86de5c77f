// Stand-in for Minecraft's VoxelShape: a block's outline as one box in block units (or nothing).
package net.minecraft;

public class class_265 {
    private final class_238 box;

    class_265(class_238 box) { this.box = box; }

    /** Whether the shape fills the whole block. */
    public boolean isFullCube() {
        return box != null && box.field_1323 <= 0 && box.field_1322 <= 0 && box.field_1321 <= 0
                && box.field_1320 >= 1 && box.field_1325 >= 1 && box.field_1324 >= 1;
    }
}
