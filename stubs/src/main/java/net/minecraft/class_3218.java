// Stand-in for Minecraft's ServerWorld: a dimension on the server, with its chunk manager, generator and
// structures. Its tick (called by the host) advances the time and ticks entities and block entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager;
    private final class_5138 structureAccessor = new class_5138();
    private final List<String> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
        this.chunkManager = new class_3215(this, new class_2794());
    }

    public MinecraftServer method_8503() { return server; }

    @Override
    public class_1863 method_8433() { return server.method_3772(); }

    public List<class_3222> method_18456() {
        return server.method_3760().method_14571().stream().filter(p -> p.method_37908() == this).collect(Collectors.toList());
    }

    /** The entities in this world (a copy, free to change). */
    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities); }

    /** Loads the chunk at pos. */
    public void method_22350(class_2338 pos) { chunkManager.method_12121(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, true); }

    @Override
    protected List<class_1297> everyEntity() {
        List<class_1297> all = super.everyEntity();
        all.addAll(method_18456());
        return all;
    }

    public class_3215 method_14178() { return chunkManager; }

    public class_5138 method_27056() { return structureAccessor; }

    @Override
    public long method_8412() { return server.seed(); }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return chunkManager.method_12129().method_12098().method_38109(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2, null);
    }

    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return chunkManager.method_12121(chunkX, chunkZ, status, create);
    }

    /** Sends particles to the players of this world; answers how many players they went to. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        particles.add(particle + " x" + count);
        return method_18456().size();
    }

    /** The particles sent so far, as "type xCOUNT". */
    public List<String> sentParticles() { return particles; }

    /** One world tick: the time advances, then every entity and ticking block entity ticks once. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
        for (Map.Entry<class_2338, class_2586> e : new ArrayList<>(blockEntities().entrySet())) {
            class_2680 state = method_8320(e.getKey());
            if (state.method_26204() instanceof class_2343 provider) tickBlockEntity(provider, state, e.getKey(), e.getValue());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntity(class_2343 provider, class_2680 state, class_2338 pos, class_2586 entity) {
        class_5558 ticker = provider.method_31645(this, state, entity.method_11017());
        if (ticker != null) ticker.method_31703(this, pos, state, entity);
    }
}
