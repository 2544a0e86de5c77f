// Stand-in for Minecraft's DrawContext: a HUD frame of a given size that keeps what was drawn on it
// (texts, filled rectangles, textures) and the shader colour each texture was drawn with.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** A centred text at (x, y). */
    public record Text(String text, int x, int y, int color) {}
    /** A filled rectangle from (x1, y1) to (x2, y2). */
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    /** A texture drawn over (x, y, width, height), with the shader colour and blend function then set. */
    public record Texture(class_2960 id, int x, int y, int width, int height, float[] shaderColor, String blendFunc) {}

    private final int width;
    private final int height;
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Texture> textures = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }

    public int method_51443() { return height; }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { texts.add(new Text(text, centerX, y, color)); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    /** Flushes what is pending (everything is kept at once here). */
    public void method_51452() {}

    public void method_51422(float red, float green, float blue, float alpha) { RenderSystem.setShaderColor(red, green, blue, alpha); }

    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(new Texture(texture, x, y, width, height, RenderSystem.getShaderColor().clone(), RenderSystem.blendFunc()));
    }

    public List<Text> texts() { return texts; }

    public List<Fill> fills() { return fills; }

    public List<Texture> textures() { return textures; }
}
