// Stand-in for Minecraft's PacketCallbacks: told when a packet was sent.
package net.minecraft;

public interface class_7648 {}
