// Stand-in for Minecraft's World: a dimension of the game, holding a map of block states, the block entities
// and the entities in it. Block updates follow the game's order: the state is stored, the old block is told
// it was replaced, the new one that it was added; flag 1 tells the six neighbours (neighborUpdate), and
// without flag 16 each neighbour may change its own state in answer (getStateForNeighborUpdate).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_5281 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));

    private final class_5321<class_1937> key;
    private final boolean client;
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();
    protected long time;
    private int updateDepth;

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
        this.field_9236 = client;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return client; }

    /**
     * Build limits are fixed at -64 to 320 here, while the game's World reads its bottom and
     * height from its dimension type.
     */
    @Override public int method_31607() { return -64; }
    @Override public int method_31600() { return 320; }
    @Override public long method_8510() { return time; }
    @Override public long method_8412() { return 0L; }

    public class_8109 method_48963() { return damageSources; }

    public boolean method_31606(class_2338 pos) { return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600(); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public void method_8544(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * The drop flag is ignored: the block is replaced with air and no loot falls. In the game,
     * true drops the block's items and both cases play the break effects.
     */
    public boolean method_22352(class_2338 pos, boolean drop) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    @Override
    public boolean method_8652(class_2338 at, class_2680 state, int flags) {
        if (method_31606(at)) return false;
        class_2338 pos = at.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        class_2586 entity = blockEntities.get(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            if (entity == null) {
                entity = provider.method_10123(pos, state);
                if (entity != null) {
                    entity.method_31662(this);
                    blockEntities.put(pos, entity);
                }
            } else {
                entity.method_31664(state);
            }
        }
        if (!field_9236) state.method_26204().method_9615(state, this, pos, old, false);
        if (updateDepth > 512) return true;
        updateDepth++;
        try {
            if ((flags & 1) != 0) {
                for (class_2350 d : class_2350.values()) {
                    class_2338 n = pos.method_10093(d);
                    class_2680 ns = method_8320(n);
                    ns.method_26204().method_9612(ns, this, n, state.method_26204(), pos, false);
                }
            }
            if ((flags & 16) == 0) {
                for (class_2350 d : class_2350.values()) {
                    class_2338 n = pos.method_10093(d);
                    class_2680 ns = method_8320(n);
                    class_2680 updated = ns.method_26204().method_9559(ns, d.method_10153(), method_8320(pos), this, n, pos);
                    if (updated != ns) {
                        if (updated.method_26215() && !ns.method_26215()) method_22352(n, true);
                        else method_8652(n, updated, flags & ~32);
                    }
                }
            }
        } finally {
            updateDepth--;
        }
        return true;
    }

    /** The strongest power a block gives off toward the side it is asked from. */
    public int method_49808(class_2338 pos, class_2350 direction) { return method_8320(pos).method_26195(this, pos, direction); }

    /**
     * The heightmap type is ignored: the first non-air block from the top counts. The game keeps a
     * heightmap per type, and some types skip blocks such as leaves or ones that do not block
     * motion.
     */
    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int y = method_31600() - 1; y >= method_31607(); y--) {
            if (!method_8320(cursor.method_10103(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    /**
     * Every position gives the same unnamed biome here. The game reads the biome stored for that
     * position.
     */
    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) { return class_1959.UNNAMED; }

    /** Adds the entity to this world; a server world fires the entity load event. */
    public boolean method_8649(class_1297 entity) {
        entity.method_51502(this);
        entities.add(entity);
        if (this instanceof class_3218 world)
            net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, world);
        return true;
    }

    /** Called when an entity is removed: drops it and fires the entity unload event. */
    void removeEntity(class_1297 entity) {
        if (!entities.remove(entity)) return;
        if (this instanceof class_3218 world)
            net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, world);
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    /** The entities (and players) of that class whose box meets the given box. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : everyEntity()) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    /** The entities this world holds, and in a server world its players. */
    protected List<class_1297> everyEntity() { return new ArrayList<>(entities); }

    public List<class_1297> entities() { return entities; }

    public Map<class_2338, class_2586> blockEntities() { return blockEntities; }

    public MinecraftServer method_8503() { return null; }

    public class_5455 method_30349() { return method_8503() != null ? method_8503().method_30611() : class_5455.EMPTY; }

    public abstract class_1863 method_8433();
}
