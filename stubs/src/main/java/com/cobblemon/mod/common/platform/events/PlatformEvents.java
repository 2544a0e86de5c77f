// Stand-in for Cobblemon's PlatformEvents: the game events Cobblemon passes on to its subscribers.
package com.cobblemon.mod.common.platform.events;

import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class PlatformEvents {
    /** A player right-clicks a block; cancelling it stops the interaction. */
    public static final EventObservable<RightClickBlockEvent> RIGHT_CLICK_BLOCK = new EventObservable<>();

    private PlatformEvents() {}
}
