// Stand-in for Minecraft's Biome: only its identity (its key comes from the biome registry).
package net.minecraft;

public class class_1959 {
    /** A biome outside the registry, for worlds whose generator names none. */
    public static final class_6880<class_1959> UNNAMED = class_6880.method_40223(new class_1959());
}
