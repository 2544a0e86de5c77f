// Stand-in for Minecraft's BufferBuilder: a vertex consumer that counts the vertices it is given, so what
// a part drew can be counted once the buffer is drawn.
package net.minecraft;

public class class_287 implements class_4588 {
    private int vertices;

    public class_287(class_9799 allocator, class_293.class_5596 mode, class_293 format) {}

    @Override
    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        vertices++;
        return this;
    }

    /** Ends the buffer: what was built, or null when no vertex was given. */
    public class_9801 method_60794() {
        if (vertices == 0) return null;
        class_9801 built = new class_9801(vertices);
        vertices = 0;
        return built;
    }
}
