// Stand-in for Minecraft's BiomeSource: the biome at a quarter-resolution (x >> 2) position. Biomes are laid
// out in areas that a test or a setup sets; elsewhere the fallback biome answers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1966 {
    private record Area(int minX, int minZ, int maxX, int maxZ, class_6880<class_1959> biome) {}

    private final List<Area> areas = new ArrayList<>();
    private class_6880<class_1959> fallback = class_1959.UNNAMED;

    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
        for (int i = areas.size() - 1; i >= 0; i--) {
            Area a = areas.get(i);
            if (x >= a.minX && x <= a.maxX && z >= a.minZ && z <= a.maxZ) return a.biome;
        }
        return fallback;
    }

    /** Sets the biome of the block columns from (minX, minZ) to (maxX, maxZ), both ends included. */
    public void setBiome(int minX, int minZ, int maxX, int maxZ, class_6880<class_1959> biome) {
        areas.add(new Area(minX >> 2, minZ >> 2, maxX >> 2, maxZ >> 2, biome));
    }

    public void setFallback(class_6880<class_1959> biome) { fallback = biome; }
}
