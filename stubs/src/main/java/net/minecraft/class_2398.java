// Stand-in for Minecraft's ParticleTypes: the particles the parts send.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_23190 = new class_2400("field_23190");
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11214 = new class_2400("field_11214");

    private class_2398() {}
}
