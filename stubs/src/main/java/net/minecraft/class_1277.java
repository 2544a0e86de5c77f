// Stand-in for Minecraft's SimpleInventory: a fixed list of stacks, here the input of a recipe.
package net.minecraft;

public class class_1277 {
    private final class_1799[] stacks;

    public class_1277(class_1799... stacks) { this.stacks = stacks; }

    public class_1799 method_5438(int slot) { return slot < stacks.length ? stacks[slot] : class_1799.field_8037; }

    public int method_5439() { return stacks.length; }
}
