// Stand-in for Minecraft's SoundEvents: the vanilla sounds the parts refer to.
package net.minecraft;

public final class class_3417 {
    /**
     * Each id here is the field's own name in the minecraft namespace, not the vanilla sound's
     * real id.
     */
    public static final class_6880<class_3414> field_21866 = class_6880.method_40223(class_3414.method_47908(class_2960.method_60656("field_21866")));

    public static final class_3414 field_15239 = class_3414.method_47908(class_2960.method_60656("field_15239"));
    public static final class_3414 field_14716 = class_3414.method_47908(class_2960.method_60656("field_14716"));
    public static final class_3414 field_14879 = class_3414.method_47908(class_2960.method_60656("field_14879"));
    public static final class_3414 field_38068 = class_3414.method_47908(class_2960.method_60656("field_38068"));
    public static final class_3414 field_14572 = class_3414.method_47908(class_2960.method_60656("field_14572"));

    private class_3417() {}
}
