// Stand-in for Minecraft's StatusEffects: the vanilla status effects the parts check for.
package net.minecraft;

public final class class_1294 {
    /** Blindness. */
    public static final class_6880<class_1291> field_5919 = class_6880.method_40223(new class_1291());
    /** Darkness. */
    public static final class_6880<class_1291> field_38092 = class_6880.method_40223(new class_1291());

    private class_1294() {}
}
