// Stand-in for Minecraft's ServerCommonNetworkHandler: what sends packets to one connection.
package net.minecraft;

public abstract class class_8609 {}
