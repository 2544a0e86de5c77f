// Stand-in for Minecraft's Sprite: a texture's place on its atlas (here the whole atlas).
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    public class_1058(class_2960 id) { this.id = id; }

    public float method_4594() { return 0f; }
    public float method_4577() { return 1f; }
    public float method_4575() { return 0f; }
    public float method_4593() { return 1f; }

    @Override
    public String toString() { return id.toString(); }
}
