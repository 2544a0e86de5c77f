// Stand-in for Minecraft's ComponentChanges: how a stack's components differ from its item's defaults.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public final class class_9326 {
    private final Map<class_9331<?>, Optional<?>> changes;

    class_9326(Map<class_9331<?>, Optional<?>> changes) { this.changes = changes; }

    public boolean method_57848() { return changes.isEmpty(); }

    /** The change for a type: the new value, empty when removed, null when unchanged. */
    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> method_57845(class_9331<? extends T> type) { return (Optional<? extends T>) changes.get(type); }
}
