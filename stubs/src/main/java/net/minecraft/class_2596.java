// Stand-in for Minecraft's Packet: a message sent over a connection.
package net.minecraft;

public interface class_2596<T> {}
