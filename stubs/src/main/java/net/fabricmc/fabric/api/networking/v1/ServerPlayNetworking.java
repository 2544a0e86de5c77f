// Stand-in for Fabric API's ServerPlayNetworking: receivers of client-to-server payloads, and sending a
// payload to a player (encoded with its registered codec; only the host's local client player has a
// client that decodes and receives it, see standin.ClientHost).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) { standin.ClientHost.sendToClient(player, payload); }

    /** Whether the player's client receives payloads of that id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) { return standin.ClientHost.canReceive(player, id); }

    /** The receiver of that id, or null (the host's dispatch). */
    public static <T extends class_8710> PlayPayloadHandler<T> receiver(class_2960 id) { return (PlayPayloadHandler<T>) RECEIVERS.get(id); }

    public static void resetAll() { RECEIVERS.clear(); }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {}
}
