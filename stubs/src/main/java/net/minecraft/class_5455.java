// Stand-in for Minecraft's DynamicRegistryManager: a world's registries (the static ones here).
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455 STATIC = new class_5455() {};
}
