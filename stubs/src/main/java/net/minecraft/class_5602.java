// Stand-in for Minecraft's EntityModelLayers: the built-in model layers the parts use.
package net.minecraft;

public final class class_5602 {
    /** The player's inner armour (leggings). */
    public static final class_5601 field_27579 = new class_5601(class_2960.method_60656("player"), "inner_armor");

    private class_5602() {}
}
