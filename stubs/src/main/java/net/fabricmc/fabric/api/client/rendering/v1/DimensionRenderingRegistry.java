// Stand-in for Fabric API's DimensionRenderingRegistry: dimension effects by id and sky renderers by world.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5294;
import net.minecraft.class_5321;

public final class DimensionRenderingRegistry {
    private static final Map<class_2960, class_5294> EFFECTS = new LinkedHashMap<>();
    private static final Map<class_5321<class_1937>, SkyRenderer> SKIES = new LinkedHashMap<>();

    private DimensionRenderingRegistry() {}

    public static void registerDimensionEffects(class_2960 id, class_5294 effects) { EFFECTS.put(id, effects); }

    public static void registerSkyRenderer(class_5321<class_1937> key, SkyRenderer renderer) { SKIES.put(key, renderer); }

    public static class_5294 getDimensionEffects(class_2960 id) { return EFFECTS.get(id); }

    public static SkyRenderer getSkyRenderer(class_5321<class_1937> key) { return SKIES.get(key); }

    @FunctionalInterface
    public interface SkyRenderer {
        void render(WorldRenderContext context);
    }
}
