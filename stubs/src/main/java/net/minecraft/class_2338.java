// Stand-in for Minecraft's BlockPos: the integer position of a block, packable into one long
// (x in 26 bits, z in 26 bits, y in 12 bits, as the game packs it).
package net.minecraft;

public class class_2338 extends class_2382 {
    private static final int SIZE_BITS_XZ = 26;
    private static final int SIZE_BITS_Y = 12;
    private static final long BITS_X = (1L << SIZE_BITS_XZ) - 1;
    private static final long BITS_Y = (1L << SIZE_BITS_Y) - 1;
    private static final long BITS_Z = (1L << SIZE_BITS_XZ) - 1;
    private static final int BIT_SHIFT_Z = SIZE_BITS_Y;
    private static final int BIT_SHIFT_X = SIZE_BITS_Y + SIZE_BITS_XZ;

    public class_2338(int x, int y, int z) { super(x, y, z); }

    /** Packs the position into one long. */
    public long method_10063() {
        return ((long) method_10263() & BITS_X) << BIT_SHIFT_X
                | ((long) method_10264() & BITS_Y)
                | ((long) method_10260() & BITS_Z) << BIT_SHIFT_Z;
    }

    /** Unpacks a position packed by method_10063 (sign-extending each part). */
    public static class_2338 method_10092(long packed) {
        int x = (int) (packed << (64 - BIT_SHIFT_X - SIZE_BITS_XZ) >> (64 - SIZE_BITS_XZ));
        int y = (int) (packed << (64 - SIZE_BITS_Y) >> (64 - SIZE_BITS_Y));
        int z = (int) (packed << (64 - BIT_SHIFT_Z - SIZE_BITS_XZ) >> (64 - SIZE_BITS_XZ));
        return new class_2338(x, y, z);
    }

    /** The block containing the point (each coordinate floored). */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** "x, y, z". */
    public String method_23854() { return method_10263() + ", " + method_10264() + ", " + method_10260(); }

    /** The block below. */
    public class_2338 method_10074() { return new class_2338(method_10263(), method_10264() - 1, method_10260()); }

    /** The block n above. */
    public class_2338 method_10086(int n) { return new class_2338(method_10263(), method_10264() + n, method_10260()); }

    /** The neighbouring block on that side. */
    public class_2338 method_10093(class_2350 side) {
        return new class_2338(method_10263() + side.method_10148(), method_10264() + side.method_10164(), method_10260() + side.method_10165());
    }

    /** Stand-in for BlockPos.Mutable: a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            setX(x);
            setY(y);
            setZ(z);
            return this;
        }

        public class_2339 method_10101(class_2382 pos) { return method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260()); }
    }
}
