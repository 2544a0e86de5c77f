// Stand-in for Minecraft's BlockPos: the integer position of a block.
package net.minecraft;

public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    protected int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_2338 method_49638(class_243 pos) {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    /** The block position containing a point. */
    public static class_2338 method_49637(double x, double y, double z) { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); }
    public class_2338 method_10079(class_2350 d, int n) { return method_10069(d.method_10148() * n, d.method_10164() * n, d.method_10165() * n); }
    public class_2338 method_10084() { return method_10086(1); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10087(1); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10095() { return method_10093(class_2350.field_11043); }
    public class_2338 method_10072() { return method_10093(class_2350.field_11035); }
    public class_2338 method_10067() { return method_10093(class_2350.field_11039); }
    public class_2338 method_10078() { return method_10093(class_2350.field_11034); }

    public class_2338 method_10062() { return new class_2338(x, y, z); }

    public long method_10063() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); }

    public double method_10262(class_2338 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    /** A position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339(int x, int y, int z) { super(x, y, z); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10101(class_2338 pos) { return method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260()); }
    }
}
