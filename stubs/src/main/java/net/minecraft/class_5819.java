// Stand-in for Minecraft's Random: a seeded random source.
package net.minecraft;

/**
 * Wraps java.util.Random here; Minecraft's Random is an interface instead.
 */
public class class_5819 {
    private final java.util.Random random;

    private class_5819(java.util.Random random) { this.random = random; }

    public static class_5819 method_43047() { return new class_5819(new java.util.Random()); }

    public static class_5819 method_43049(long seed) { return new class_5819(new java.util.Random(seed)); }

    public int method_43048(int bound) { return random.nextInt(bound); }
    public boolean method_43056() { return random.nextBoolean(); }
    public double method_43058() { return random.nextDouble(); }
    public float method_43057() { return random.nextFloat(); }
    public long method_43055() { return random.nextLong(); }
}
