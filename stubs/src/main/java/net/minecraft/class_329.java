// Stand-in for Minecraft's InGameHud: keeps the action-bar (overlay) messages it was given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_329 {
    private final List<class_2561> overlayMessages = new ArrayList<>();

    public void method_1758(class_2561 message, boolean tinted) { overlayMessages.add(message); }

    /** Every overlay message shown, oldest first. */
    public List<class_2561> overlayMessages() { return overlayMessages; }
}
