// Stand-in for Minecraft's SpriteAtlasTexture: the atlas ids.
package net.minecraft;

public final class class_1059 {
    /** The block texture atlas. */
    public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");

    private class_1059() {}
}
