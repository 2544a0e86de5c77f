// Stand-in for Minecraft's Screen: a screen with its buttons, initialised when it opens (firing Fabric's
// ScreenEvents.AFTER_INIT).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    public int field_22789, field_22790;
    private final List<class_339> buttons = new ArrayList<>();

    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    /** The screen's buttons (Fabric's Screens.getButtons). */
    public List<class_339> buttons() { return buttons; }
}
