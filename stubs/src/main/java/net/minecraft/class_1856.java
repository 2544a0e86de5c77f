// Stand-in for Minecraft's Ingredient: which items a recipe slot (or an armour repair) accepts.
package net.minecraft;

import java.util.List;

public final class class_1856 {
    private final List<class_1792> items;

    private class_1856(List<class_1792> items) { this.items = items; }

    public static class_1856 method_8091(class_1792... items) { return new class_1856(List.of(items)); }

    public boolean test(class_1799 stack) { return items.contains(stack.method_7909()); }
}
