// Stand-in for Minecraft's BuiltBuffer: the vertices of one finished buffer, ready to draw.
package net.minecraft;

import java.util.List;

public final class class_9801 {
    private final class_293.class_5596 mode;
    private final List<float[]> positions;
    private final List<Integer> colors;
    private class_1921 layer;

    class_9801(class_293.class_5596 mode, List<float[]> positions, List<Integer> colors) {
        this.mode = mode;
        this.positions = positions;
        this.colors = colors;
    }

    public class_293.class_5596 mode() { return mode; }

    public int vertexCount() { return positions.size(); }

    /** Each vertex's position (x, y, z). */
    public List<float[]> positions() { return positions; }

    /** Each vertex's colour as ARGB (-1 when none was given). */
    public List<Integer> colors() { return colors; }

    /** The render layer it was drawn through, or null when drawn with the global shader. */
    public class_1921 layer() { return layer; }

    void layer(class_1921 layer) { this.layer = layer; }
}
