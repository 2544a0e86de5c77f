// Stand-in for Minecraft's MergedComponentMap: a stack's own components over its item's defaults; writes go
// to the stack.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class class_9335 implements class_9323 {
    private final class_9323 base;
    private final Map<class_9331<?>, Object> live;

    public class_9335(class_9323 base, Map<class_9331<?>, Object> live) {
        this.base = base;
        this.live = live;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) { return (T) live.get(type); }

    /** Sets a component (null removes it); answers the value it had. */
    @SuppressWarnings("unchecked")
    public <T> T method_57938(class_9331<T> type, T value) { return (T) (value == null ? live.remove(type) : live.put(type, value)); }

    /** What differs from the defaults: changed values, and removed ones as empty. */
    public class_9326 method_57940() {
        Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();
        live.forEach((type, value) -> {
            if (base == null || !Objects.equals(base.method_57829(type), value)) changes.put(type, Optional.of(value));
        });
        if (base instanceof class_9335 defaults) {
            defaults.live.keySet().forEach(type -> { if (!live.containsKey(type)) changes.put(type, Optional.empty()); });
        }
        return new class_9326(changes);
    }
}
