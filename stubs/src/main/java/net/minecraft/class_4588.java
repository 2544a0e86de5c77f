// Stand-in for Minecraft's VertexConsumer: takes the vertices of one render layer.
package net.minecraft;

public interface class_4588 {
    /** A vertex at x, y, z transformed by the entry's position matrix. */
    class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z);
}
