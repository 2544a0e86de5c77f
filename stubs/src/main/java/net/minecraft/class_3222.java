// Stand-in for Minecraft's ServerPlayerEntity: a player on the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
    }

    @Override
    public MinecraftServer method_5682() { return field_13995; }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public int getPermissionLevel() { return field_13995.method_3760().getOpLevel(method_5477().getString()); }

    /** Moves the player to that world and position. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_51502(world);
        // The player is only moved here; unlike Minecraft, no packets are sent and no
        // dimension-change handling runs.
        method_5808(x, y, z, yaw, pitch);
    }

    public void method_43496(class_2561 message) { method_7353(message, false); }
}
