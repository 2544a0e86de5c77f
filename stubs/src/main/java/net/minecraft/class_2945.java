// Stand-in for Minecraft's DataTracker: an entity's synced values, a map from key to value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    public <T> void method_12778(class_2940<T> key, T value) { values.put(key, value); }

    public <T> T method_12789(class_2940<T> key) { return (T) values.get(key); }

    /** What an entity registers its synced values in (the stand-in registers none). */
    public static class class_9222 {}
}
