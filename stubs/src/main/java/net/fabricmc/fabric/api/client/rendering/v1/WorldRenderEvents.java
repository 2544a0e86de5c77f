// Stand-in for Fabric API's WorldRenderEvents: fired by the host's client frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    /**
     * Only two world render stages exist in this stub, while Fabric API also fires others such as
     * START, LAST and END.
     */
    public static final Event<AfterSetup> AFTER_SETUP = EventFactory.createArrayBacked(AfterSetup.class,
            callbacks -> context -> { for (AfterSetup c : callbacks) c.afterSetup(context); });
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = EventFactory.createArrayBacked(AfterTranslucent.class,
            callbacks -> context -> { for (AfterTranslucent c : callbacks) c.afterTranslucent(context); });

    @FunctionalInterface public interface AfterSetup { void afterSetup(WorldRenderContext context); }
    @FunctionalInterface public interface AfterTranslucent { void afterTranslucent(WorldRenderContext context); }
}
