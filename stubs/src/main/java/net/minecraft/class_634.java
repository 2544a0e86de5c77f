// Stand-in for Minecraft's ClientPlayNetworkHandler: the client's connection, handed to the client
// connection events.
package net.minecraft;

public class class_634 {
}
