// Stand-in for Minecraft's Inventories: splitting stacks out of a slot list and saving the list as NBT
// ("Items": [{Slot, id, count}]).
package net.minecraft;

import java.util.List;

public final class class_1262 {
    private class_1262() {}

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 stack = stacks.get(slot);
        int taken = Math.min(amount, stack.method_7947());
        class_1799 out = stack.method_46651(taken);
        stack.method_7934(taken);
        return out;
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        if (slot < 0 || slot >= stacks.size()) return class_1799.field_8037;
        return stacks.set(slot, class_1799.field_8037);
    }

    /**
     * Only id and count are written here and registries is ignored, unlike Minecraft, which
     * encodes the whole stack with its components.
     */
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (stack.method_7960()) continue;
            class_2487 entry = new class_2487();
            entry.method_10567("Slot", (byte) i);
            entry.method_10582("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
            entry.method_10569("count", stack.method_7947());
            list.add(entry);
        }
        // An empty list leaves out Items here; Minecraft's three-argument form writes Items even
        // when the list is empty.
        if (!list.isEmpty()) nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10534(i);
            int slot = entry.method_10571("Slot") & 255;
            class_2960 id = class_2960.method_12829(entry.method_10558("id"));
            if (slot < stacks.size() && id != null && class_7923.field_41178.method_10250(id)) {
                stacks.set(slot, new class_1799(class_7923.field_41178.method_10223(id), entry.method_10550("count")));
            }
        }
    }
}
