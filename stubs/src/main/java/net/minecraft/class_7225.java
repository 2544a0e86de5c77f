// Stand-in for Minecraft's RegistryWrapper; its class_7874 (WrapperLookup) is what saving and loading take.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {}
}
