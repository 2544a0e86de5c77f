// Stand-in for Minecraft's Registries: the static registries the parts register into.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 =
            new class_2378<>(class_7924.field_41197, class_2960.method_60656("air"));
    public static final class_2378<class_2248> field_41175 =
            new class_2378<>(class_7924.field_41254, class_2960.method_60656("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_7924.field_41255, null);
    /**
     * Gets null here, where Minecraft's entity type registry defaults to pig.
     */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266, null);
    public static final class_2378<class_1741> field_48976 = new class_2378<>(class_7924.field_48977, null);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225, null);
    public static final class_2378<class_3031<?>> field_41144 = new class_2378<>(class_7924.field_41267, null);
    public static final class_2378<class_7151<?>> field_41147 = new class_2378<>(class_7924.field_41231, null);
    public static final class_2378<class_3773> field_41146 = new class_2378<>(class_7924.field_41232, null);
    public static final class_2378<com.mojang.serialization.MapCodec<? extends class_6910>> field_41160 =
            new class_2378<>(class_7924.field_41242, null);

    private class_7923() {}
}
