// Stand-in for blaze3d's RenderSystem: the render state (depth, blend, shader, shader colour and fog)
// kept as plain fields, so what a part sets can be read back. Nothing reaches a screen.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.class_5944;

/**
 * Unlike blaze3d's RenderSystem, no call here checks for the render thread or is queued for it
 * when made from another thread, so each setter takes effect at once.
 */
public final class RenderSystem {
    private static boolean depthMask = true;
    private static boolean depthTest = true;
    private static boolean blend;
    private static String blendFunc = "default";
    private static class_5944 shader;
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static float fogStart;
    private static float fogEnd = 1f;

    private RenderSystem() {}

    public static void depthMask(boolean mask) { depthMask = mask; }
    public static boolean depthMask() { return depthMask; }

    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static boolean depthTest() { return depthTest; }

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static boolean blend() { return blend; }

    public static void defaultBlendFunc() { blendFunc = "default"; }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) { blendFunc = src + "," + dst; }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor,
                                         GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
        blendFunc = srcColor + "," + dstColor + "," + srcAlpha + "," + dstAlpha;
    }

    /** The blend function now set: "default", or its factors joined by commas. */
    public static String blendFunc() { return blendFunc; }

    public static void setShader(Supplier<class_5944> program) { shader = program.get(); }
    public static class_5944 getShader() { return shader; }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static float getShaderFogStart() { return fogStart; }
    public static float getShaderFogEnd() { return fogEnd; }
    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
}
