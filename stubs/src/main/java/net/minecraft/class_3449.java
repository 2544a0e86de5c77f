// Stand-in for Minecraft's StructureStart: one placed structure and its pieces.
package net.minecraft;

import java.util.List;

public class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, new class_1923(0, 0), List.of());

    private final class_3195 structure;
    private final class_1923 pos;
    private final List<class_3443> children;

    public class_3449(class_3195 structure, class_1923 pos, List<class_3443> children) {
        this.structure = structure;
        this.pos = pos;
        this.children = List.copyOf(children);
    }

    public class_3195 method_16656() { return structure; }

    /** Whether the start has pieces (an empty start stands for "none"). */
    public boolean method_16657() { return !children.isEmpty(); }

    public List<class_3443> pieces() { return children; }

    public boolean contains(class_2338 p) {
        for (class_3443 piece : children) if (piece.method_14935().method_14662(p)) return true;
        return false;
    }
}
