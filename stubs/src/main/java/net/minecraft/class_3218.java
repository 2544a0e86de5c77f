// Stand-in for Minecraft's ServerWorld: a world on the server, its players and entities. Its tick ages the entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    @Override
    public class_1863 method_8433() { return server.method_3772(); }

    public List<class_3222> method_18456() {
        return server.method_3760().method_14571().stream().filter(p -> p.method_37908() == this).collect(Collectors.toList());
    }

    /** The entities in this world (a copy, free to change). */
    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities); }

    /** Loads the chunk at pos: the stand-in world has no chunks, so there is nothing to load. */
    public void method_22350(class_2338 pos) {}

    /** One world tick for the entities: each grows a tick older. */
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities)) e.field_6012++;
    }
}
