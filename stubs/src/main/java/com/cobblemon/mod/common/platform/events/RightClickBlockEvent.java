// Stand-in for Cobblemon's right-click-block platform event: who clicked which block.
package com.cobblemon.mod.common.platform.events;

import com.cobblemon.mod.common.api.events.Cancelable;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

public class RightClickBlockEvent extends Cancelable {
    private final class_3222 player;
    private final class_2338 pos;

    public RightClickBlockEvent(class_3222 player, class_2338 pos) {
        this.player = player;
        this.pos = pos;
    }

    public class_3222 getPlayer() { return player; }

    public class_2338 getPos() { return pos; }
}
