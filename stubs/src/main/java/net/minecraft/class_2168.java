// Stand-in for Minecraft's ServerCommandSource: who runs a command, with what permission level, and where
// feedback goes (the player's chat, or the console's [Server] lines).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps no position of its own and no silent flag, unlike the game's source: method_9222 reads the
 * entity's position each time.
 */
public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final String name;
    private final int level;
    private final class_1937 world;

    public class_2168(MinecraftServer server, class_1297 entity, String name, int level, class_1937 world) {
        this.server = server;
        this.entity = entity;
        this.name = name;
        this.level = level;
        this.world = world;
    }

    public MinecraftServer method_9211() { return server; }
    public class_1297 method_9228() { return entity; }
    public String method_9214() { return name; }
    public class_2561 method_9223() { return class_2561.method_43470(name); }
    public class_3218 method_9225() { return (class_3218) world; }
    public boolean method_9259(int level) { return this.level >= level; }

    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public class_1297 method_9229() throws CommandSyntaxException {
        if (entity != null) return entity;
        throw new CommandSyntaxException("An entity is required to run this command here");
    }

    /**
     * Only the world changes; the game's version returns itself for the same world and rescales
     * the position between dimensions.
     */
    public class_2168 method_9217(class_1937 world) { return new class_2168(server, entity, name, level, world); }

    public class_2168 method_9206(int level) { return new class_2168(server, entity, name, level, world); }

    /** Feedback to the source; broadcastToOps is accepted and not acted on. */
    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcastToOps) {
        deliver(feedback.get());
    }

    public void method_9213(class_2561 message) {
        deliver(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    private void deliver(class_2561 message) {
        if (entity instanceof class_3222 p) p.method_43496(message);
        else if (entity == null) standin.Host.consoleMessage(message);
    }

    @Override
    public java.util.Collection<String> method_9262() { return java.util.Arrays.asList(server.method_3760().method_14580()); }

    /** Where the command runs: the entity's position, else the world's origin. */
    public class_243 method_9222() { return entity != null ? entity.method_19538() : class_243.field_1353; }
}
