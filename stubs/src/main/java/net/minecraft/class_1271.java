// Stand-in for Minecraft's TypedActionResult: an action result with a value (such as the used stack).
package net.minecraft;

public record class_1271<T>(class_1269 method_5467, T method_5466) {
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); }
}
