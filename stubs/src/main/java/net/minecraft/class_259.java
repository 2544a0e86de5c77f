// Stand-in for Minecraft's VoxelShapes: the full and the empty shape, and boxes.
package net.minecraft;

public final class class_259 {
    private static final class_265 FULL = new class_265(new class_238(0, 0, 0, 1, 1, 1));
    private static final class_265 EMPTY = new class_265(null);

    private class_259() {}

    public static class_265 method_1077() { return FULL; }
    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(new class_238(minX, minY, minZ, maxX, maxY, maxZ));
    }
}
