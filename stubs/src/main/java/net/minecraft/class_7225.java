// Stand-in for Minecraft's RegistryWrapper: registries as saving and loading see them.
package net.minecraft;

public interface class_7225<T> {
    /** The registries that saved data refers to (here the registry manager). */
    interface class_7874 {}
}
