// Stand-in for Minecraft's VertexFormat: the attributes each vertex carries, and the draw modes.
package net.minecraft;

public final class class_293 {
    /** How vertices join into shapes: quads (field_27382) or a triangle fan (field_27381). */
    public enum class_5596 { field_27382, field_27381 }
}
