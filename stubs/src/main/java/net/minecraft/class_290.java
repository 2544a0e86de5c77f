// Stand-in for Minecraft's VertexFormats: the vertex formats the parts ask for.
package net.minecraft;

public final class class_290 {
    /** Position and colour. */
    public static final class_293 field_1576 = new class_293();

    private class_290() {}
}
