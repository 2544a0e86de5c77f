// Stand-in for Fabric API's ClientTickEvents: fired by the host's tick when it runs the client.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

public final class ClientTickEvents {
    private ClientTickEvents() {}

    public static final Event<StartTick> START_CLIENT_TICK = EventFactory.createArrayBacked(StartTick.class,
            callbacks -> client -> { for (StartTick c : callbacks) c.onStartTick(client); });
    public static final Event<EndTick> END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick.class,
            callbacks -> client -> { for (EndTick c : callbacks) c.onEndTick(client); });

    @FunctionalInterface public interface StartTick { void onStartTick(class_310 client); }
    @FunctionalInterface public interface EndTick { void onEndTick(class_310 client); }
}
