// Stand-in for Minecraft's Sprite: a texture's place on its atlas (here the whole atlas).
package net.minecraft;

public class class_1058 {
    public float method_4594() { return 0f; }
    public float method_4577() { return 1f; }
    public float method_4575() { return 0f; }
    public float method_4593() { return 1f; }
}
