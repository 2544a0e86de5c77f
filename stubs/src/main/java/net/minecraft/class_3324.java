// Stand-in for Minecraft's PlayerManager: the online players and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Set<String> ops = new HashSet<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public String[] method_14580() { return players.stream().map(p -> p.method_5477().getString()).toArray(String[]::new); }

    /** Operators have permission level 4, as the vanilla default op level. */
    public int getOpLevel(String name) { return ops.contains(name.toLowerCase()) ? 4 : 0; }

    /**
     * Ops are kept only as lowercased names, with no profile or per-op level, unlike Minecraft's
     * saved operator list.
     */
    public void op(String name) { ops.add(name.toLowerCase()); }

    public void deop(String name) { ops.remove(name.toLowerCase()); }

    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(message, overlay);
    }

    public MinecraftServer server() { return server; }
}
