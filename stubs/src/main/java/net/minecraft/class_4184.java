// Stand-in for Minecraft's Camera: where the view is, what it follows and what it is inside.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private class_1297 focused;
    private class_5636 submersion = class_5636.field_27888;
    private final Quaternionf rotation = new Quaternionf();

    /** Moves the camera to an entity's eyes (its position here) or a given position. */
    public void set(class_1297 focused, class_243 pos) {
        this.focused = focused;
        this.pos = pos;
    }

    public class_243 method_19326() { return pos; }

    public class_2338 method_19328() { return class_2338.method_49638(pos); }

    public class_1297 method_19331() { return focused; }

    public class_5636 method_19334() { return submersion; }

    /** Ready once it follows something. */
    public boolean method_19332() { return focused != null; }

    public Quaternionf method_23767() { return rotation; }
}
