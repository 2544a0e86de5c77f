// Stand-in for Minecraft's Blocks: the vanilla blocks the parts place or test for. Apart from air and redstone
// wire they are plain blocks, registered under their field names (the stand-in has no block names of its own).
package net.minecraft;

public final class class_2246 {
    /**
     * Every block here gets the default settings from method_9637, so none has its own hardness,
     * sound or other settings, as the game's blocks do.
     */
    public static final class_2248 field_10006 = register("field_10006", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10007 = register("field_10007", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10038 = register("field_10038", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10085 = register("field_10085", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10091 = register("redstone_wire", new class_2457(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10124 = register("air", new class_2189(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10135 = register("field_10135", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10153 = register("field_10153", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10172 = register("field_10172", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10174 = register("field_10174", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10190 = register("field_10190", new class_2510(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10285 = register("field_10285", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10286 = register("field_10286", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10292 = register("field_10292", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10297 = register("field_10297", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10340 = register("field_10340", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10343 = register("field_10343", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10344 = register("field_10344", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10361 = register("field_10361", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10437 = register("field_10437", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10455 = register("field_10455", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10458 = register("field_10458", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10467 = register("field_10467", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10505 = register("field_10505", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10576 = register("field_10576", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_22110 = register("field_22110", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_22111 = register("field_22111", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_22115 = register("field_22115", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_22122 = register("field_22122", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_23868 = register("field_23868", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_23869 = register("field_23869", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_23873 = register("field_23873", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_23874 = register("field_23874", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_23875 = register("field_23875", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_23985 = register("field_23985", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27114 = register("field_27114", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27115 = register("field_27115", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27116 = register("field_27116", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27119 = register("field_27119", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27124 = register("field_27124", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27159 = register("field_27159", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27161 = register("field_27161", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27162 = register("field_27162", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_27171 = register("field_27171", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_28681 = register("field_28681", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_28892 = register("field_28892", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_28896 = register("field_28896", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_28897 = register("field_28897", new class_2510(class_4970.class_2251.method_9637()));
    public static final class_2248 field_29223 = register("field_29223", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_37556 = register("field_37556", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_37557 = register("field_37557", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_37572 = register("field_37572", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_37573 = register("field_37573", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_42752 = register("field_42752", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_47035 = register("field_47035", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_47072 = register("field_47072", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_9979 = register("field_9979", new class_2248(class_4970.class_2251.method_9637()));

    private class_2246() {}

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), block);
    }
}
