// Stand-in for Minecraft's ShapeContext: who asks for a block's shape (unused by the stand-in).
package net.minecraft;

public interface class_3726 {
    static class_3726 method_16194() { return new class_3726() {}; }
}
