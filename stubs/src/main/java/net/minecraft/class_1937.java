// Stand-in for Minecraft's World: a dimension of the game, with a map of placed blocks
// (every other position is air).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));

    private final class_5321<class_1937> key;
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return client; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public abstract class_1863 method_8433();

    public class_5455 method_30349() { return REGISTRIES; }

    private static final class_5455 REGISTRIES = new class_5455() {};
}
