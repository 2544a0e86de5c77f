// Stand-in for Minecraft's ClickableWidget: a widget with a label, a position and a size.
package net.minecraft;

public abstract class class_339 {
    private final class_2561 message;
    private final int x, y, width, height;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() { return message; }

    @Override
    public String toString() { return message.getString() + " at " + x + "," + y + " (" + width + "x" + height + ")"; }
}
