// Stand-in for Minecraft's World: a dimension of the game, with its entities and a map of placed blocks
// (every other position is air).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_end"));

    private final class_5321<class_1937> key;
    private final boolean client;
    public final boolean field_9236;
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
        this.field_9236 = client;
    }

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return client; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public abstract class_1863 method_8433();

    public class_5455 method_30349() { return REGISTRIES; }

    private static final class_5455 REGISTRIES = new class_5455() {};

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
}
