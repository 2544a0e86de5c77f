// Stand-in for Minecraft's Properties: the shared block state properties the parts use.
package net.minecraft;

public final class class_2741 {
    public static final class_2758 field_12497 = class_2758.method_11867("age", 0, 3);
    public static final class_2758 field_12511 = class_2758.method_11867("power", 0, 15);
    public static final class_2753 field_12525 = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11036, class_2350.field_11033);
    public static final class_2753 field_12481 = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11035,
            class_2350.field_11039, class_2350.field_11034);

    private class_2741() {}
}
