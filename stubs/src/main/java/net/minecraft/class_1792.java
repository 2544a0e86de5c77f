// Stand-in for Minecraft's Item: an item kind with its default components.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 {
    /** The item of each block that has one. */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.components = new LinkedHashMap<>(settings.components);
        components.putIfAbsent(class_9334.field_50071, 64);
    }

    /** The default components every new stack of this item starts with. */
    public Map<class_9331<?>, Object> defaultComponents() { return components; }

    /** A stack of one of this item. */
    public class_1799 method_7854() { return new class_1799(this); }

    /** The item of a block, or air. */
    public static class_1792 method_7867(class_2248 block) { return field_8003.getOrDefault(block, class_1802.field_8162); }

    public int method_7882() { return (Integer) components.get(class_9334.field_50071); }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7864(class_1799 stack) {
        class_2561 name = (class_2561) components.get(class_9334.field_50239);
        return name != null ? name : class_2561.method_43471(method_7876());
    }

    @Override
    public String toString() { return class_7923.field_41178.method_10221(this).toString(); }

    public static class class_1793 {
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) { return method_57349(class_9334.field_50071, maxCount); }

        public class_1793 method_7895(int maxDamage) {
            method_57349(class_9334.field_50071, 1);
            method_57349(class_9334.field_49629, 0);
            return method_57349(class_9334.field_50072, maxDamage);
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {}

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    /** The default components, as a component map. */
    public class_9323 method_57347() { return new class_9335(null, components); }
}
