// Stand-in for Minecraft's AbstractTexture: a texture and its filter settings.
package net.minecraft;

public class class_1044 {
    private boolean bilinear;
    private boolean mipmap;

    public void method_4527(boolean bilinear, boolean mipmap) {
        this.bilinear = bilinear;
        this.mipmap = mipmap;
    }
}
