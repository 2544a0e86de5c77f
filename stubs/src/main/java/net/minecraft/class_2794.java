// Stand-in for Minecraft's ChunkGenerator: answers column heights (the world's highest non-air block) and
// biomes (from its biome source).
package net.minecraft;

public class class_2794 {
    private final class_1966 biomeSource = new class_1966();

    public class_1966 method_12098() { return biomeSource; }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return world instanceof class_4538 view ? view.method_8624(heightmap, x, z) : world.method_31607();
    }
}
