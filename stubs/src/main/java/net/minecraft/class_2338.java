// Stand-in for Minecraft's BlockPos: integer block coordinates.
package net.minecraft;

public class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    /** The neighbouring position on that side. */
    public class_2338 method_10093(class_2350 side) { return new class_2338(x + side.dx, y + side.dy, z + side.dz); }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
