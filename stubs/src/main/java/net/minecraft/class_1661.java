// Stand-in for Minecraft's PlayerInventory: 36 main slots (the first 9 the hotbar) and the off hand.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    /** Adds the stack, first onto equal stacks with room, then into empty slots; true if all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 slot = field_7547.get(i);
            if (slot.method_7960() || !class_1799.method_31577(slot, stack)) continue;
            int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
            if (moved <= 0) continue;
            slot.method_7933(moved);
            stack.method_7934(moved);
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (!field_7547.get(i).method_7960()) continue;
            int moved = Math.min(stack.method_7947(), stack.method_7914());
            field_7547.set(i, stack.method_46651(moved));
            stack.method_7934(moved);
        }
        return stack.method_7960();
    }
}
