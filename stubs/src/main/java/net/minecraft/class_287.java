// Stand-in for Minecraft's BufferBuilder: a vertex consumer that keeps every vertex it is given
// (position and colour), so what a part drew can be counted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final List<float[]> positions = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public class_287(class_9799 allocator, class_293.class_5596 mode, class_293 format) { this.mode = mode; }

    @Override
    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        Vector3f v = entry.method_23761().transformPosition(x, y, z, new Vector3f());
        positions.add(new float[] {v.x, v.y, v.z});
        colors.add(-1);
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        if (!colors.isEmpty()) colors.set(colors.size() - 1, (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255);
        return this;
    }

    /** Ends the buffer: what was built, or null when no vertex was given. */
    public class_9801 method_60794() {
        if (positions.isEmpty()) return null;
        class_9801 built = new class_9801(mode, List.copyOf(positions), List.copyOf(colors));
        positions.clear();
        colors.clear();
        return built;
    }
}
