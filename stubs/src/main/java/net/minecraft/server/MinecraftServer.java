// Stand-in for Minecraft's MinecraftServer: the worlds, the player list, the commands and the tick counter.
// It runs no game loop of its own: the host (standin.Host) ticks it.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer extends net.minecraft.class_1255<Runnable> {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    private final class_1863 recipeManager = new class_1863();
    private int ticks;
    private boolean running = true;

    public MinecraftServer() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
    }

    public void addWorld(class_5321<class_1937> key) { worlds.computeIfAbsent(key, k -> new class_3218(this, k)); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public class_1863 method_3772() { return recipeManager; }

    /** The console's command source: no entity, permission level 4. */
    public class_2168 method_3739() { return new class_2168(this, null, "Server", 4, method_30002()); }

    public int method_3780() { return ticks; }
    public void countTick() { ticks++; }

    private final net.minecraft.class_5455 registryManager = new net.minecraft.class_5455();
    private long seed;

    /** The registries loaded from data (biomes, structures, ...). */
    public net.minecraft.class_5455 method_30611() { return registryManager; }

    public long seed() { return seed; }
    public void setSeed(long seed) { this.seed = seed; }

    public boolean method_3806() { return running; }
    public void setStopped() { running = false; }

}
