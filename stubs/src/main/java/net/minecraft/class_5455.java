// Stand-in for Minecraft's DynamicRegistryManager (also handed to recipes and item stack saving): the registries a
// server loads from data (biomes, structures, ...), each created empty on first use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    public static final class_5455 EMPTY = new class_5455();

    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return (class_2378<E>) registries.computeIfAbsent(key, k -> new class_2378<>((class_5321) k, null));
    }
}
