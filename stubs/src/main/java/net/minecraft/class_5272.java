// Stand-in for Minecraft's ModelPredicateProviderRegistry: item model properties by item and id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5272 {
    private static final Map<class_1792, Map<class_2960, class_6395>> ITEMS = new HashMap<>();

    private class_5272() {}

    public static void method_27879(class_1792 item, class_2960 id, class_6395 provider) {
        ITEMS.computeIfAbsent(item, i -> new HashMap<>()).put(id, provider);
    }

    /** The property registered for an item, or null. */
    public static class_6395 get(class_1792 item, class_2960 id) {
        Map<class_2960, class_6395> properties = ITEMS.get(item);
        return properties == null ? null : properties.get(id);
    }
}
