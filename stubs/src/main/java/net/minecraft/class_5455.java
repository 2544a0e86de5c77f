// Stand-in for Minecraft's DynamicRegistryManager, handed to recipes; nothing reads it.
package net.minecraft;

public interface class_5455 {
}
