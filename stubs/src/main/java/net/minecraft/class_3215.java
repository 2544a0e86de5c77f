// Stand-in for Minecraft's ServerChunkManager: which chunks of a world are loaded. Loading a chunk fires
// ServerChunkEvents.CHUNK_LOAD; the blocks live in the world's map.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;

public class class_3215 {
    private final class_3218 world;
    private final class_2794 generator;
    private final class_7138 noiseConfig = new class_7138();
    private final Map<class_1923, class_2818> loaded = new LinkedHashMap<>();

    public class_3215(class_3218 world, class_2794 generator) {
        this.world = world;
        this.generator = generator;
    }

    public class_2794 method_12129() { return generator; }

    public class_7138 method_41248() { return noiseConfig; }

    /** The chunk if it is loaded, else null. */
    public class_2818 method_21730(int x, int z) { return loaded.get(new class_1923(x, z)); }

    public class_2791 method_12121(int x, int z, class_2806 status, boolean create) {
        class_2818 chunk = method_21730(x, z);
        if (chunk != null || !create) return chunk;
        chunk = new class_2818(world, new class_1923(x, z));
        loaded.put(chunk.method_12004(), chunk);
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, chunk);
        return chunk;
    }
}
