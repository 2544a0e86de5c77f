// Stand-in for Minecraft's ServerWorld: a dimension on the server.
package net.minecraft;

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
}
