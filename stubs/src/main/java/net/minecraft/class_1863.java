// Stand-in for Minecraft's RecipeManager: the recipes by type, with a small table of vanilla smelting
// recipes (ores, stone, sand, raw food).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final List<class_1860> recipes = new ArrayList<>();
    private final Map<class_1860, class_3956<?>> types = new java.util.HashMap<>();

    public class_1863() {
        Map.of("raw_iron", "iron_ingot", "raw_gold", "gold_ingot", "raw_copper", "copper_ingot",
                "cobblestone", "stone", "sand", "glass", "beef", "cooked_beef", "potato", "baked_potato")
                .forEach((in, out) -> add(class_3956.field_17546, new class_3861(class_1802.vanilla(in), new class_1799(class_1802.vanilla(out)))));
    }

    public void add(class_3956<?> type, class_1860 recipe) {
        recipes.add(recipe);
        types.put(recipe, type);
    }

    /** The first recipe of that type that matches the input. */
    public <T extends class_1860> Optional<T> method_8132(class_3956<T> type, class_1277 input, class_1937 world) {
        for (class_1860 recipe : recipes) {
            if (types.get(recipe) == type && recipe.method_8115(input, world)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }
}
