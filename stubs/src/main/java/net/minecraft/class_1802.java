// Stand-in for Minecraft's Items: the vanilla items the parts and the host use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    // Vanilla items that the callers name only by field; registered under the field name.
    public static final class_1792 field_27063 = register("field_27063", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8434 = register("field_8434", new class_1792(new class_1792.class_1793().method_7889(64)));

    private class_1802() {}

    static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), item);
    }
}
