// Stand-in for Fabric API's ClientPlayNetworking: receivers of server-to-client payloads on the host's
// client, and sending a payload to the server (encoded with its registered codec, see standin.ClientHost).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) { standin.ClientHost.sendToServer(payload); }

    /** The receiver of that id, or null (the host's dispatch). */
    public static <T extends class_8710> PlayPayloadHandler<T> receiver(class_2960 id) { return (PlayPayloadHandler<T>) RECEIVERS.get(id); }

    public static void resetAll() { RECEIVERS.clear(); }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {}
}
