// Stand-in for Minecraft's DyedColorComponent: an item stack's dye colour.
package net.minecraft;

public record class_9282(int rgb, boolean showInTooltip) {
    /** The stack's dye colour with full alpha, or the default when it is not dyed. */
    public static int method_57470(class_1799 stack, int defaultColor) {
        class_9282 dyed = stack.method_57824(class_9334.field_49644);
        return dyed != null ? 0xFF000000 | dyed.rgb : defaultColor;
    }
}
