// Stand-in for Cobblemon's CobblemonItems: the Cobblemon items the parts use, in the item registry.
package com.cobblemon.mod.common;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    /** The item of the display case block. */
    public static final class_1792 DISPLAY_CASE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("cobblemon", "display_case"), new class_1747(CobblemonBlocks.DISPLAY_CASE, new class_1792.class_1793()));

    private CobblemonItems() {}
}
