// Stand-in for Minecraft's BlockColors: the tint of a block; no block has a tint provider here.
package net.minecraft;

public class class_324 {
    /** -1: no tint. */
    public int method_1697(class_2680 state, class_1937 world, class_2338 pos, int tintIndex) { return -1; }
}
