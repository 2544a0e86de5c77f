// Stand-in for Minecraft's BlockBox: an inclusive box of block positions.
package net.minecraft;

public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
    }

    public int method_35415() { return minX; }
    public int method_35416() { return minY; }
    public int method_35417() { return minZ; }
    public int method_35418() { return maxX; }
    public int method_35419() { return maxY; }
    public int method_35420() { return maxZ; }

    public boolean method_14662(class_2338 p) {
        return p.method_10263() >= minX && p.method_10263() <= maxX && p.method_10264() >= minY && p.method_10264() <= maxY
                && p.method_10260() >= minZ && p.method_10260() <= maxZ;
    }

    @Override
    public String toString() { return "BlockBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
