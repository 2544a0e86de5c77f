// Stand-in for Minecraft's MultiNoiseUtil: only the sampler type that biome lookups pass along.
package net.minecraft;

public class class_6544 {
    public static class class_6552 {}
}
