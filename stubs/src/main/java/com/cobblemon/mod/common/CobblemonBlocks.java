// Stand-in for Cobblemon's CobblemonBlocks: the Cobblemon blocks the parts and their tests use.
package com.cobblemon.mod.common;

import net.minecraft.class_2248;

public final class CobblemonBlocks {
    public static final class_2248 DISPLAY_CASE = new class_2248();

    private CobblemonBlocks() {}
}
