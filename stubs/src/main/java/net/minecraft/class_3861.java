// Stand-in for Minecraft's SmeltingRecipe: one input item smelts into a result stack.
package net.minecraft;

public class class_3861 implements class_1860 {
    private final class_1792 input;
    private final class_1799 result;

    public class_3861(class_1792 input, class_1799 result) {
        this.input = input;
        this.result = result;
    }

    @Override
    public boolean method_8115(class_1277 inventory, class_1937 world) {
        return inventory.method_5438(0).method_7909() == input;
    }

    @Override
    public class_1799 method_8116(class_1277 inventory, class_5455 registries) { return result.method_7972(); }
}
