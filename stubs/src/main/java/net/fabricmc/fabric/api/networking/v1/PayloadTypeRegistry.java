// Stand-in for Fabric API's PayloadTypeRegistry: the payload types of each direction, id -> codec. The
// host's networking (standin.ClientHost) encodes and decodes payloads with the codec registered here.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("play server-to-client");
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("play client-to-server");

    private final String name;
    private final Map<class_2960, class_8710.class_9155<? super B, ?>> types = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String name) { this.name = name; }

    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    public static PayloadTypeRegistry<class_9129> playC2S() { return PLAY_C2S; }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        class_8710.class_9155<? super B, T> type = new class_8710.class_9155<>(id, codec);
        if (types.putIfAbsent(id.id(), type) != null) throw new IllegalArgumentException("Packet type " + id.id() + " is already registered (" + name + ")");
        return type;
    }

    /** The host's lookup: the registered type of that id; throws for an unregistered one, as sending it would. */
    public class_8710.class_9155<? super B, ?> type(class_2960 id) {
        class_8710.class_9155<? super B, ?> type = types.get(id);
        if (type == null) throw new IllegalArgumentException("Payload " + id + " is not registered (" + name + ")");
        return type;
    }

    /** A fresh boot of the host: no types. */
    public static void resetAll() {
        PLAY_S2C.types.clear();
        PLAY_C2S.types.clear();
    }
}
