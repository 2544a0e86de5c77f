// Stand-in for Minecraft's PlayerInventory: 36 main slots, 4 armour slots and the off hand.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    private class_2371<class_1799> listOf(int slot) { return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544; }

    private int indexOf(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int method_5439() { return 41; }

    @Override
    public boolean method_5442() {
        for (int i = 0; i < 41; i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int slot) { return listOf(slot).get(indexOf(slot)); }

    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(listOf(slot), indexOf(slot), amount); }

    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(listOf(slot), indexOf(slot)); }

    @Override public void method_5447(int slot, class_1799 stack) { listOf(slot).set(indexOf(slot), stack); }

    /**
     * Does nothing here, unlike Minecraft, which counts each change.
     */
    @Override public void method_5431() {}

    /**
     * Only the owning player passes here, unlike Minecraft, which accepts any player within eight
     * blocks of an owner that is not removed.
     */
    @Override public boolean method_5443(class_1657 player) { return player == field_7546; }

    @Override
    public void method_5448() {
        field_7547.clear();
        field_7548.clear();
        field_7544.clear();
    }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    /** Every stack's inventory tick, as the player's tick runs it. */
    public void method_7381() {
        for (int i = 0; i < 41; i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960()) stack.method_7917(field_7546.method_37908(), field_7546, i, i == field_7545);
        }
    }

    /** Merges into matching stacks, then fills empty main slots; answers whether all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Merges into main slots in order, unlike Minecraft, which tries the selected slot and the
        // off hand first.
        for (class_1799 slot : field_7547) {
            if (stack.method_7960()) break;
            if (!slot.method_7960() && class_1799.method_31577(slot, stack) && slot.method_7947() < slot.method_7914()) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.method_7914());
                field_7547.set(i, stack.method_46651(moved));
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }
}
