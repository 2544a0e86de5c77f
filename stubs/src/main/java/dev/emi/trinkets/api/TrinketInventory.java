// Stand-in for Trinkets' TrinketInventory: the stacks of one trinket slot.
package dev.emi.trinkets.api;

import java.util.Arrays;
import net.minecraft.class_1799;

public final class TrinketInventory {
    private final class_1799[] stacks;

    /**
     * The size is passed in directly here, whereas Trinkets builds the inventory from a slot type
     * and takes its size from that.
     */
    TrinketInventory(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() { return stacks.length; }

    public class_1799 method_5438(int slot) { return stacks[slot]; }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
}
