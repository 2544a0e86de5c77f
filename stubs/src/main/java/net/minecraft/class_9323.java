// Stand-in for Minecraft's ComponentMap: data components by type.
package net.minecraft;

public interface class_9323 {
    <T> T method_57829(class_9331<? extends T> type);

    default boolean method_57832(class_9331<?> type) { return method_57829(type) != null; }
}
