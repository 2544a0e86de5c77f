// Stand-in for Minecraft's Portal: a block that moves an entity standing in it (the type of tryUsePortal's
// first parameter).
package net.minecraft;

public interface class_9797 {}
