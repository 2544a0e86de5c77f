// Stand-in for blaze3d's GlStateManager: only the blend factor names the parts pass to RenderSystem.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private GlStateManager() {}

    /** Source blend factors. */
    public enum class_4535 { ZERO, ONE, SRC_ALPHA }

    /** Destination blend factors. */
    public enum class_4534 { ZERO, ONE, ONE_MINUS_SRC_COLOR, ONE_MINUS_SRC_ALPHA }
}
