// Stand-in for Minecraft's Chunk: a 16x16 column of the world (read through the world's block map).
package net.minecraft;

public abstract class class_2791 implements class_1922 {
    protected final class_1937 world;
    private final class_1923 pos;

    protected class_2791(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1923 method_12004() { return pos; }

    @Override
    public class_2680 method_8320(class_2338 p) { return world.method_8320(p); }

    @Override
    public class_2586 method_8321(class_2338 p) { return world.method_8321(p); }

    /** The height of a column given in chunk-local x and z. */
    public int method_12005(class_2902.class_2903 type, int localX, int localZ) {
        return world.method_8624(type, pos.method_8326() + (localX & 15), pos.method_8328() + (localZ & 15));
    }
}
