// Stand-in for Minecraft's World: a dimension of the game.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));

    private final class_5321<class_1937> key;
    private final boolean client;

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return client; }

    public abstract class_1863 method_8433();

    public class_5455 method_30349() { return REGISTRIES; }

    private static final class_5455 REGISTRIES = new class_5455() {};
}
