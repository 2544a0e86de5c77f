// Stand-in for Minecraft's StringIdentifiable: a value with a lowercase name for saved data.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
