// Stand-in for Minecraft's ModelPart: one part of an entity model with its rotation in radians.
package net.minecraft;

public class class_630 {
    public float field_3654;
    public float field_3675;
}
