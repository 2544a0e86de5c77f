// Stand-in for Minecraft's CauldronBehavior: what using an item on a cauldron does, by item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

@FunctionalInterface
public interface class_5620 {
    class_9062 interact(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_1799 stack);

    /** A cauldron's behaviours by item. */
    record class_8821(String comp_1981, Map<class_1792, class_5620> comp_1982) {}

    class_8821 field_27776 = new class_8821("water", new HashMap<>());

    /** Washes the dye off a dyed item. */
    class_5620 field_27782 = (state, world, pos, player, hand, stack) -> {
        if (!stack.method_57826(class_9334.field_49644)) return class_9062.field_47731;
        stack.method_57381(class_9334.field_49644);
        return class_9062.field_47728;
    };
}
