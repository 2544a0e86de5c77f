// Stand-in for Fabric API's ColorProviderRegistry: the tint provider of each item.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_326;

public final class ColorProviderRegistry<T, P> {
    public static final ColorProviderRegistry<class_1792, class_326> ITEM = new ColorProviderRegistry<>();

    private final Map<T, P> providers = new LinkedHashMap<>();

    private ColorProviderRegistry() {}

    @SafeVarargs
    public final void register(P provider, T... objects) {
        for (T object : objects) providers.put(object, provider);
    }

    /** The provider registered for an object, or null. */
    public P get(T object) { return providers.get(object); }
}
