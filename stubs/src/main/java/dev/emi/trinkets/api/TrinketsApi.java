// Stand-in for Trinkets' TrinketsApi: every living entity has one trinket component.
package dev.emi.trinkets.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.class_1309;

public final class TrinketsApi {
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    private TrinketsApi() {}

    public static synchronized Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return Optional.of(COMPONENTS.computeIfAbsent(entity, e -> new TrinketComponent()));
    }
}
