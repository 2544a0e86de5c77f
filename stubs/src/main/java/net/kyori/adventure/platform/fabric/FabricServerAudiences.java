// Stand-in for adventure-platform-fabric's FabricServerAudiences: the Adventure audiences of a server's
// players. A component sent to a player reaches that player's chat as text, by Adventure's plain serializer.
package net.kyori.adventure.platform.fabric;

import java.util.UUID;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class FabricServerAudiences {
    private final MinecraftServer server;

    private FabricServerAudiences(MinecraftServer server) { this.server = server; }

    public static FabricServerAudiences of(MinecraftServer server) { return new FabricServerAudiences(server); }

    /** The player of that id; messages to a player who is not online go nowhere. */
    public Audience player(UUID uuid) {
        return new Audience() {
            @Override
            public void sendMessage(Component message) {
                class_3222 player = server.method_3760().method_14602(uuid);
                if (player != null) {
                    player.method_43496(class_2561.method_43470(PlainTextComponentSerializer.plainText().serialize(message)));
                }
            }
        };
    }
}
