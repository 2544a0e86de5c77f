// Stand-in for Minecraft's VertexFormat: the attributes each vertex carries, and the draw modes.
package net.minecraft;

public final class class_293 {
    private final String name;

    class_293(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    /** How vertices join into shapes. */
    public enum class_5596 { field_27382, field_27381 }
}
