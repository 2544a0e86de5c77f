// The host's client side (--client): one client (class_310) whose player is the console's first player.
// Payloads between it and the server are encoded with their registered codecs, carried as bytes and
// decoded on the other side, then handed to the receiver at the next tick. Each client tick runs the
// client's tasks and tick events, then renders a frame: every player in the client's world through the
// player renderer, into a recording item renderer and vertex consumer provider. The frame also runs the
// world render events, the sky renderer of the world, the worn armour renderers and the renderers of the
// other entities of the player's world, then the HUD callbacks into a recording draw context.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4604;
import net.minecraft.class_572;
import net.minecraft.class_757;
import net.minecraft.class_897;
import net.minecraft.class_9779;
import org.joml.Matrix4f;
import net.minecraft.class_1304;
import net.minecraft.class_1007;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientHost {
    /** Full brightness, as packed light coordinates. */
    public static final int FULL_LIGHT = 0xF000F0;

    private static class_310 client;
    private static class_3222 serverPlayer;
    private static class_1007 playerRenderer;
    private static RecordingVertexConsumers frame = new RecordingVertexConsumers();
    private static class_332 hud = new class_332(class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT);
    private static final Map<class_1299<?>, class_897<?>> entityRenderers = new HashMap<>();
    private static final Queue<Runnable> toServer = new ConcurrentLinkedQueue<>();
    private static final Queue<Runnable> toClient = new ConcurrentLinkedQueue<>();

    private ClientHost() {}

    /** Before the client entrypoints: a fresh client, or none without --client. */
    static void reset(boolean withClient) {
        client = withClient ? new class_310() : null;
        serverPlayer = null;
        playerRenderer = null;
        entityRenderers.clear();
        toServer.clear();
        toClient.clear();
    }

    /** After the client entrypoints: the renderers are made and parts add their feature renderers. */
    static void makeRenderers() {
        class_5617.class_5618 context = new class_5617.class_5618();
        playerRenderer = new class_1007(context);
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(class_1299.field_6097, playerRenderer,
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends net.minecraft.class_1309> void register(net.minecraft.class_3887<T, ? extends net.minecraft.class_583<T>> feature) {
                        playerRenderer.method_4046((net.minecraft.class_3887) feature);
                    }
                }, context);
    }

    /** The client, or null without --client. */
    public static class_310 client() { return client; }

    /** The server player that is the local client player, or null. */
    public static class_3222 localServerPlayer() { return serverPlayer; }

    /** The vertex consumers of the last frame rendered. */
    public static RecordingVertexConsumers lastFrame() { return frame; }

    /** The HUD drawn in the last frame. */
    public static class_332 lastHud() { return hud; }

    /** A player joined the server: the first one is the client's player, and the client joins. */
    static void joined(class_3222 player) {
        if (client == null || serverPlayer != null) return;
        serverPlayer = player;
        syncWorld();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), new PacketSender() {}, client);
    }

    static void left(class_3222 player) {
        if (client == null || player != serverPlayer) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
        serverPlayer = null;
        client.field_1724 = null;
        client.field_1687 = null;
        toClient.clear();
    }

    /** ServerPlayNetworking.send: encoded now; decoded and received by the client if the player is its player. */
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710.class_9155<?, ?> type = PayloadTypeRegistry.playS2C().type(payload.method_56479().id());
        byte[] bytes = encode(type, payload);
        if (client == null || player != serverPlayer) return;
        toClient.add(() -> {
            if (player != serverPlayer) return;
            class_8710 received = decode(type, bytes);
            ClientPlayNetworking.PlayPayloadHandler<class_8710> handler = ClientPlayNetworking.receiver(type.id().id());
            if (handler != null) handler.receive(received, new ClientPlayNetworking.Context(client, client.field_1724));
        });
    }

    /** ClientPlayNetworking.send: encoded now; decoded and received on the server at the next tick. */
    public static void sendToServer(class_8710 payload) {
        if (client == null || serverPlayer == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_8710.class_9155<?, ?> type = PayloadTypeRegistry.playC2S().type(payload.method_56479().id());
        byte[] bytes = encode(type, payload);
        class_3222 player = serverPlayer;
        toServer.add(() -> {
            class_8710 received = decode(type, bytes);
            ServerPlayNetworking.PlayPayloadHandler<class_8710> handler = ServerPlayNetworking.receiver(type.id().id());
            if (handler != null) handler.receive(received, new ServerPlayNetworking.Context(player.method_5682(), player));
        });
    }

    public static boolean canReceive(class_3222 player, class_8710.class_9154<?> id) {
        return client != null && player == serverPlayer && ClientPlayNetworking.receiver(id.id()) != null;
    }

    private static byte[] encode(class_8710.class_9155<?, ?> type, class_8710 payload) {
        class_9129 buf = new class_9129();
        ((class_9139<class_9129, class_8710>) (class_9139) type.codec()).encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    private static class_8710 decode(class_8710.class_9155<?, ?> type, byte[] bytes) {
        class_9129 buf = new class_9129();
        buf.writeBytes(bytes);
        class_8710 payload = ((class_9139<class_9129, class_8710>) (class_9139) type.codec()).decode(buf);
        if (buf.isReadable())
            throw new IllegalStateException("Payload " + type.id().id() + " was larger than its codec read: " + buf.readableBytes() + " bytes left");
        return payload;
    }

    /** At the start of a server tick: the payloads the client sent are received. */
    static void deliverToServer() {
        Runnable delivery;
        while ((delivery = toServer.poll()) != null) delivery.run();
    }

    /** The client's part of a tick: payloads received, tasks, tick events, then a frame. */
    static void clientTick() {
        if (client == null) return;
        Runnable delivery;
        while ((delivery = toClient.poll()) != null) delivery.run();
        client.runTasks();
        if (serverPlayer != null) syncWorld();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        client.method_1483().tick();
        if (client.field_1687 != null) renderFrame();
    }

    /** The client's world and players follow the server: the local player's dimension and everyone in it. */
    private static void syncWorld() {
        class_638 world = client.field_1687;
        if (world == null || world.method_27983() != serverPlayer.method_37908().method_27983()) {
            world = new class_638(serverPlayer.method_37908().method_27983(), serverPlayer.method_5682().method_3772());
            world.mirror(serverPlayer.method_37908());
            client.field_1687 = world;
        }
        if (client.field_1724 == null) client.field_1724 = new class_746(world, serverPlayer.method_5477().getString());
        client.field_1724.method_51502(world);
        Map<UUID, class_742> known = new HashMap<>();
        for (class_742 p : world.method_18456()) known.put(p.method_5667(), p);
        List<class_742> shown = new ArrayList<>();
        for (class_3222 sp : serverPlayer.method_51469().method_18456()) {
            class_742 p = sp == serverPlayer ? client.field_1724 : known.get(sp.method_5667());
            if (p == null) p = new class_745(client.field_1687, sp.method_5477().getString());
            p.method_5826(sp.method_5667());
            p.method_5808(sp.method_23317(), sp.method_23318(), sp.method_23321(), sp.method_36454(), sp.method_36455());
            p.method_5660(sp.method_5715());
            p.field_6241 = sp.field_6241;
            p.field_6283 = sp.field_6283;
            for (class_1304 slot : class_1304.values()) p.method_5673(slot, sp.method_6118(slot));
            shown.add(p);
        }
        world.method_18456().clear();
        world.method_18456().addAll(shown);
    }

    private static void renderFrame() {
        client.method_1480().startFrame();
        frame = new RecordingVertexConsumers();
        class_286.clearDrawn();
        class_1297 viewer = client.field_1719 != null ? client.field_1719 : client.field_1724;
        class_4184 camera = client.field_1773.method_19418();
        if (viewer != null) camera.set(viewer, new class_243(viewer.method_23317(), viewer.method_23318(), viewer.method_23321()));
        WorldRenderContext context = worldRenderContext(camera);
        WorldRenderEvents.AFTER_SETUP.invoker().afterSetup(context);
        DimensionRenderingRegistry.SkyRenderer sky = DimensionRenderingRegistry.getSkyRenderer(client.field_1687.method_27983());
        if (sky != null) sky.render(context);
        for (class_742 player : client.field_1687.method_18456()) {
            playerRenderer.method_3936(player, player.field_6283, 1f, new class_4587(), frame, FULL_LIGHT);
            renderArmor(player);
        }
        renderEntities(camera);
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
        hud = new class_332(class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(hud, context.tickCounter());
    }

    private static WorldRenderContext worldRenderContext(class_4184 camera) {
        class_4587 matrices = new class_4587();
        return new WorldRenderContext() {
            @Override public class_9779 tickCounter() { return ignoreFreeze -> 1f; }
            @Override public class_4184 camera() { return camera; }
            @Override public Matrix4f positionMatrix() { return new Matrix4f(); }
            @Override public class_638 world() { return client.field_1687; }
            @Override public class_757 gameRenderer() { return client.field_1773; }
            @Override public class_4587 matrixStack() { return matrices; }
        };
    }

    /** Each worn armour piece that has an armour renderer, drawn with the player model's pose. */
    private static void renderArmor(class_742 player) {
        for (class_1304 slot : class_1304.values()) {
            if (!slot.method_46643()) continue;
            class_1799 stack = player.method_6118(slot);
            ArmorRenderer renderer = ArmorRenderer.rendererOf(stack.method_7909());
            if (renderer != null) renderer.render(new class_4587(), frame, stack, player, slot, FULL_LIGHT, (class_572) playerRenderer.method_4038());
        }
    }

    /** The server world's other entities, each drawn by its registered renderer when in view distance. */
    private static void renderEntities(class_4184 camera) {
        class_243 at = camera.method_19326();
        double reach = client.field_1773.method_3193();
        class_4604 frustum = new class_4604(new class_238(at.field_1352 - reach, at.field_1351 - reach, at.field_1350 - reach,
                at.field_1352 + reach, at.field_1351 + reach, at.field_1350 + reach));
        for (class_1297 entity : serverPlayer.method_37908().entities()) {
            if (entity instanceof class_1657 || entity.method_31481()) continue;
            class_897 renderer = entityRenderers.computeIfAbsent(entity.method_5864(), type -> {
                class_5617 factory = EntityRendererRegistry.factoryOf((class_1299) type);
                return factory == null ? null : factory.create(new class_5617.class_5618());
            });
            if (renderer != null && renderer.method_3933(entity, frustum, at.field_1352, at.field_1351, at.field_1350))
                renderer.method_3936(entity, entity.method_36454(), 1f, new class_4587(), frame, FULL_LIGHT);
        }
    }
}
