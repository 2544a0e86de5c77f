// Stand-in for Minecraft's ServerPlayNetworkHandler: a player's connection, here only its player.
package net.minecraft;

public class class_3244 extends class_8609 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) { this.field_14140 = player; }
}
