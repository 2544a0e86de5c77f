// The stand-in host: a plain replacement for the Minecraft server and Fabric Loader that loads the parts
// (every fabric.mod.json on the classpath), runs their entrypoints, and lets a console or a test act as
// players. It is not Minecraft: no physics, no network sockets, no rendering.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.arguments.StringArgumentType;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2960;
import net.minecraft.class_3082;
import net.minecraft.class_7923;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Boots a whole modded game in one process without Minecraft itself. boot first resets the events,
 * the networking registries, the LuckPerms nodes and the captured output. It then reads each
 * fabric.mod.json on the classpath in URL order, runs every main entrypoint and then every server
 * or client one, and builds worlds, structures and claim permissions from the data that parts
 * ship. Last, it registers commands and fires the start events. After that, run, player, leave,
 * useBlock and tick drive the game as console lines or tests do, and stop fires the stop events.
 * The server, mod ids, console feedback and log lines are static state shared by all of these, so
 * boot must come before most other calls, and each boot replaces the previous game.
 */
public final class Host {
    public static final Logger LOG = LoggerFactory.getLogger("host");

    private static MinecraftServer server;
    private static final Set<String> modIds = new LinkedHashSet<>();
    private static final List<String> consoleMessages = new ArrayList<>();
    private static final List<String> logLines = java.util.Collections.synchronizedList(new ArrayList<>());
    private static volatile Thread hostThread;

    static {
        // Logs (slf4j-simple writes to standard error) are kept as well as printed: Host.logs().
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(new java.io.OutputStream() {
            private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                err.write(b);
                if (b != '\n') line.write(b);
                else {
                    logLines.add(line.toString(StandardCharsets.UTF_8));
                    line.reset();
                }
            }
        }, true, StandardCharsets.UTF_8));
    }

    private Host() {}

    /** Loads every part on the classpath, runs main then server (or client) entrypoints, and starts the server. */
    public static MinecraftServer boot(boolean withClient) {
        EventFactory.resetAll();
        LuckPermsStandIn.clear();
        LuckPermsStandIn.register();
        consoleMessages.clear();
        logLines.clear();
        hostThread = Thread.currentThread();
        net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry.resetAll();
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.resetAll();
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.resetAll();
        ClientHost.reset(withClient);
        bootstrapRegistries();
        List<JsonObject> mods = readModJsons();
        modIds.clear();
        for (JsonObject mod : mods) {
            modIds.add(mod.get("id").getAsString());
            class_2477.loadFor(mod.get("id").getAsString());
        }
        for (JsonObject mod : mods) runEntrypoints(mod, "main");
        for (JsonObject mod : mods) runEntrypoints(mod, withClient ? "client" : "server");
        if (withClient) ClientHost.makeRenderers();

        server = new MinecraftServer();
        List<String> data = dataFiles();
        // One world per dimension JSON that a part ships.
        for (class_2960 id : dataIds(data, "dimension")) server.addWorld(class_5321.method_29179(net.minecraft.class_7924.field_41223, id));
        loadStructures(data);
        // Flan's claim permissions are those that parts ship as data; Flan sets no other.
        io.github.flemmli97.flan.claim.Claim.DEFINED.clear();
        io.github.flemmli97.flan.claim.Claim.DEFINED.addAll(dataIds(data, "claim_permissions"));
        CommandDispatcher<class_2168> dispatcher = server.method_3734().method_9235();
        registerHostCommands(dispatcher);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157Impl(), class_2170.class_5364.field_25420);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    /** For tests: empties the working folder (only a surefire "test-run" folder), then boots. */
    public static MinecraftServer bootForTest(boolean withClient) {
        return bootForTest(withClient, Map.of());
    }

    /** For tests: empties the working folder, writes the files (path in it to text) that a part reads at start, then boots. */
    public static MinecraftServer bootForTest(boolean withClient, Map<String, String> files) {
        Path cwd = Path.of("").toAbsolutePath();
        if (!cwd.getFileName().toString().equals("test-run")) throw new IllegalStateException("Not a test-run folder: " + cwd);
        try (var walk = Files.walk(cwd)) {
            walk.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(cwd)).forEach(p -> p.toFile().delete());
            for (Map.Entry<String, String> file : files.entrySet()) {
                Path path = cwd.resolve(file.getKey());
                Files.createDirectories(path.getParent());
                Files.writeString(path, file.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return boot(withClient);
    }

    private static final class class_7157Impl implements net.minecraft.class_7157 {}

    public static MinecraftServer server() { return server; }
    public static Set<String> loadedModIds() { return modIds; }

    /** What the console received as command feedback, oldest first. */
    public static List<String> consoleMessages() { return consoleMessages; }

    /** The log lines written so far (everything on standard error), oldest first. */
    public static List<String> logs() {
        synchronized (logLines) { return new ArrayList<>(logLines); }
    }

    /** Whether the caller is the thread that runs the host (its lines and ticks). */
    public static boolean onHostThread() { return Thread.currentThread() == hostThread; }

    public static void print(String line) { System.out.println(line); }

    public static void consoleMessage(class_2561 message) {
        consoleMessages.add(message.getString());
        print("[Server] " + message.getString());
    }

    /** The online player of that name; a new one joins first (firing the join events). */
    public static class_3222 player(String name) {
        class_3222 existing = server.method_3760().method_14566(name);
        if (existing != null) return existing;
        // A player joins here without any login or network connection and stands at 0.5, 64, 0.5
        // in the overworld, while Minecraft places a new player at the world spawn.
        class_3222 player = new class_3222(server, server.method_30002(), name);
        player.method_5826(uuidOf(name));
        player.method_5814(0.5, 64, 0.5);
        server.method_3760().method_14571().add(player);
        // The join event gets a connection handler and a packet sender with no network behind
        // them, unlike Fabric, whose sender writes to the player's connection.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, server);
        ClientHost.joined(player);
        return player;
    }

    /** The offline-mode UUID of a player name, as the host gives it. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static void leave(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) return;
        ClientHost.left(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().method_14571().remove(player);
    }

    /**
     * One console line: "NAME: /command" runs it as player NAME, "NAME: text" is chat, "/command" runs it
     * as the console. Returns false for "stop".
     */
    public static boolean run(String line) {
        hostThread = Thread.currentThread();
        line = line.strip();
        if (line.isEmpty()) return true;
        if (line.equals("stop")) return false;
        int colon = line.indexOf(": ");
        if (colon > 0 && !line.startsWith("/") && !line.substring(0, colon).contains(" ")) {
            class_3222 player = player(line.substring(0, colon));
            String said = line.substring(colon + 2);
            if (said.startsWith("/")) server.method_3734().method_44252(player.method_5671(), said);
            else chat(player, said);
        } else {
            server.method_3734().method_44252(server.method_3739(), line);
        }
        return true;
    }

    /** A chat message: everyone online sees "<NAME> text". */
    public static void chat(class_3222 player, String text) {
        server.method_3760().method_43514(class_2561.method_43470("<" + player.method_5477().getString() + "> " + text), false);
    }

    /** The player right-clicks the side of the block at pos with the main hand (fires UseBlockCallback). */
    public static class_1269 useBlock(class_3222 player, class_2338 pos, class_2350 side) {
        // Only the callback's result comes back; on PASS, Minecraft would go on to the block's own
        // use and then the held item, which nothing here does.
        return UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, new class_3965(pos, side));
    }

    /**
     * Advances the server by n ticks: payloads from the client and queued server tasks, the tick events,
     * then (with --client) the client's tick.
     */
    public static void tick(int n) {
        hostThread = Thread.currentThread();
        // Ticks happen only when a caller asks for them, for example the console's 20-a-second
        // schedule or a test's tick(n), whereas the Minecraft server runs its own tick loop.
        for (int i = 0; i < n; i++) {
            ClientHost.deliverToServer();
            server.runTasks();
            ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
            for (class_3218 world : server.method_3738()) {
                ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(world);
                world.method_18765(() -> true);
                ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            }
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            server.countTick();
            ClientHost.clientTick();
        }
    }

    public static void stop() {
        if (server == null) return;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        server.setStopped();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    private static void registerHostCommands(CommandDispatcher<class_2168> dispatcher) {
        class_3082.method_13462(dispatcher);
        // The item is one unquoted Brigadier word looked up as an id in the item registry, not
        // Minecraft's item argument, so item components in brackets cannot be given.
        dispatcher.register(class_2170.method_9247("give").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9305())
                        .then(class_2170.method_9244("item", StringArgumentType.word()).executes(ctx -> give(ctx, 1))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1)).executes(ctx ->
                                        give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));
        dispatcher.register(class_2170.method_9247("op").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("targets", StringArgumentType.word()).executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "targets");
                    server.method_3760().op(name);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Made " + name + " a server operator"), true);
                    return 1;
                })));
        dispatcher.register(class_2170.method_9247("deop").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("targets", StringArgumentType.word()).executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "targets");
                    server.method_3760().deop(name);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Made " + name + " no longer a server operator"), true);
                    return 1;
                })));
        dispatcher.register(class_2170.method_9247("lp").requires(s -> s.method_9228() == null)
                .then(class_2170.method_9247("user").then(class_2170.method_9244("user", StringArgumentType.word())
                        .then(class_2170.method_9247("permission").then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("node", StringArgumentType.word()).executes(ctx -> setNode(ctx, true))
                                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                .executes(ctx -> setNode(ctx, BoolArgumentType.getBool(ctx, "value"))))))))));
    }

    private static int give(com.mojang.brigadier.context.CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        class_3222 player = class_2186.method_9315(ctx, "targets");
        class_2960 id = class_2960.method_12829(StringArgumentType.getString(ctx, "item"));
        if (id == null || !class_7923.field_41178.method_10250(id)) throw new CommandSyntaxException("Unknown item '" + StringArgumentType.getString(ctx, "item") + "'");
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), count);
        class_2561 name = stack.method_7964();
        player.method_7270(stack);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + name.getString() + "] to " + player.method_5477().getString()), true);
        return 1;
    }

    private static int setNode(com.mojang.brigadier.context.CommandContext<class_2168> ctx, boolean value) {
        String name = StringArgumentType.getString(ctx, "user");
        String node = StringArgumentType.getString(ctx, "node");
        LuckPermsStandIn.set(uuidOf(name), node, value);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Set " + node + " to " + value + " for " + name), false);
        return 1;
    }

    /** The files under data/ on the classpath, as paths relative to data/ ("ns/dimension/id.json"). */
    private static List<String> dataFiles() {
        Set<String> paths = new LinkedHashSet<>();
        try {
            for (URL url : java.util.Collections.list(Host.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("file")) {
                    Path data = Path.of(url.toURI());
                    try (var files = Files.walk(data)) {
                        files.filter(Files::isRegularFile).map(f -> data.relativize(f).toString().replace('\\', '/')).forEach(paths::add);
                    }
                } else if (url.getProtocol().equals("jar")) {
                    var connection = (java.net.JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (var jar = connection.getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("data/") && !n.endsWith("/")).forEach(n -> paths.add(n.substring(5)));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list the data files", e);
        }
        return new ArrayList<>(paths);
    }

    /** The ids ns:id of the data files that parts ship as data/<ns>/<folder>/<id>.json on the classpath. */
    private static List<class_2960> dataIds(List<String> data, String folder) {
        List<class_2960> ids = new ArrayList<>();
        for (String path : data) {
            String[] parts = path.split("/");
            if (parts.length == 3 && parts[1].equals(folder) && parts[2].endsWith(".json"))
                ids.add(class_2960.method_60655(parts[0], parts[2].substring(0, parts[2].length() - 5)));
        }
        return ids;
    }

    /**
     * The structures that parts ship (data/<ns>/worldgen/structure/<id>.json) join the server's structure registry as
     * ns:id, each read by the codec of the structure type that its "type" names.
     */
    private static void loadStructures(List<String> data) {
        net.minecraft.class_2378<net.minecraft.class_3195> registry = server.method_30611().method_30530(net.minecraft.class_7924.field_41246);
        for (String path : data) {
            String[] parts = path.split("/");
            if (parts.length != 4 || !path.startsWith(parts[0] + "/worldgen/structure/") || !parts[3].endsWith(".json")) continue;
            class_2960 id = class_2960.method_60655(parts[0], parts[3].substring(0, parts[3].length() - 5));
            try (var reader = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream("data/" + path), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                net.minecraft.class_7151<?> type = class_7923.field_41147.method_10223(class_2960.method_12829(json.get("type").getAsString()));
                if (type == null) throw new IllegalStateException("Unknown structure type " + json.get("type") + " in " + id);
                net.minecraft.class_3195 structure = type.codec().codec().parse(com.mojang.serialization.JsonOps.INSTANCE, json).getOrThrow();
                net.minecraft.class_2378.method_10230(registry, id, structure);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Sets the biome (ns:path, joining the server's biome registry on first use) of the block columns from
     * (minX, minZ) to (maxX, maxZ) of a world, as its generator's biome source answers them.
     */
    public static void setBiome(class_3218 world, int minX, int minZ, int maxX, int maxZ, String biome) {
        var key = class_5321.<net.minecraft.class_1959>method_29180(class_2960.method_60656("worldgen/biome"));
        net.minecraft.class_2378<net.minecraft.class_1959> registry = server.method_30611().method_30530(key);
        var entryKey = class_5321.method_29179(key, class_2960.method_12829(biome));
        var entry = registry.method_40264(entryKey).orElseGet(() -> net.minecraft.class_2378.method_47985(registry, entryKey.method_29177(), new net.minecraft.class_1959()));
        world.method_14178().method_12129().method_12098().setBiome(minX, minZ, maxX, maxZ, entry);
    }

    /** The game fills its registries before any mod starts: the vanilla blocks and items, then Cobblemon's. */
    private static void bootstrapRegistries() {
        for (String type : List.of("net.minecraft.class_2246", "net.minecraft.class_1802", "com.cobblemon.mod.common.CobblemonItems")) {
            try {
                Class.forName(type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<JsonObject> readModJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            List<URL> urls = java.util.Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"));
            urls.sort(Comparator.comparing(URL::toString));
            for (URL url : urls) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static void runEntrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints == null || !entrypoints.has(kind)) return;
        JsonArray list = entrypoints.getAsJsonArray(kind);
        for (JsonElement entry : list) {
            String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            Object instance = instantiate(className);
            LOG.info("Running {} entrypoint {}", kind, className);
            switch (kind) {
                case "main" -> ((ModInitializer) instance).onInitialize();
                case "server" -> ((DedicatedServerModInitializer) instance).onInitializeServer();
                default -> ((ClientModInitializer) instance).onInitializeClient();
            }
        }
    }

    /** A Kotlin object is its INSTANCE; a class gets a new instance. */
    private static Object instantiate(String className) {
        try {
            Class<?> type = Class.forName(className);
            try {
                return type.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException e) {
                return type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
