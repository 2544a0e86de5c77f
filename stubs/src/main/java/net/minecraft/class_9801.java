// Stand-in for Minecraft's BuiltBuffer: one finished buffer, ready to draw, and how many vertices it holds.
package net.minecraft;

public final class class_9801 {
    private final int vertexCount;
    private class_1921 layer;

    class_9801(int vertexCount) { this.vertexCount = vertexCount; }

    public int vertexCount() { return vertexCount; }

    /** The render layer it was drawn through, or null when drawn with the global shader. */
    public class_1921 layer() { return layer; }

    void layer(class_1921 layer) { this.layer = layer; }
}
