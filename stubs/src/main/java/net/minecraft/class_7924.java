// Stand-in for Minecraft's RegistryKeys: the keys of the registries.
package net.minecraft;

/**
 * Holds twelve registry keys, each built by class_5321.method_29180 from an id made by
 * class_2960.method_60656; Minecraft's RegistryKeys has keys for many more registries, such as
 * biomes, which this stub leaves out.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension"));
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item"));

    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = class_5321.method_29180(class_2960.method_60656("block_entity_type"));
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.method_29180(class_2960.method_60656("entity_type"));
    public static final class_5321<class_2378<class_1741>> field_48977 = class_5321.method_29180(class_2960.method_60656("armor_material"));
    public static final class_5321<class_2378<class_3414>> field_41225 = class_5321.method_29180(class_2960.method_60656("sound_event"));
    public static final class_5321<class_2378<class_3031<?>>> field_41267 = class_5321.method_29180(class_2960.method_60656("worldgen/feature"));
    public static final class_5321<class_2378<class_7151<?>>> field_41231 = class_5321.method_29180(class_2960.method_60656("worldgen/structure_type"));
    public static final class_5321<class_2378<class_3773>> field_41232 = class_5321.method_29180(class_2960.method_60656("worldgen/structure_piece"));
    public static final class_5321<class_2378<com.mojang.serialization.MapCodec<? extends class_6910>>> field_41242 =
            class_5321.method_29180(class_2960.method_60656("worldgen/density_function_type"));
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.method_29180(class_2960.method_60656("worldgen/structure"));

    private class_7924() {}
}
