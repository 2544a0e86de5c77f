// Stand-in for Minecraft's DamageSources: the damage sources of a world.
package net.minecraft;

public class class_8109 {
    private static final class_1282 FALL = new class_1282("fall");

    public class_1282 method_48827() { return FALL; }
}
