// Stand-in for Minecraft's NoiseConfig: the seeded noise of a world's generator (nothing to hold here).
package net.minecraft;

public class class_7138 {
    public class_6544.class_6552 method_42371() { return new class_6544.class_6552(); }
}
