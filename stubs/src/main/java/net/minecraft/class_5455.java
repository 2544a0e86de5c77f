// Stand-in for Minecraft's DynamicRegistryManager, handed to recipes and to item stack saving; nothing reads it.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
}
