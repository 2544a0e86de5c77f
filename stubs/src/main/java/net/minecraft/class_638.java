// Stand-in for Minecraft's ClientWorld: the client's copy of the dimension its player is in, with the
// players it shows (the host mirrors them from the server each tick), and the sky colour and star
// brightness the host gives it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_742> players = new ArrayList<>();
    private class_243 skyColor = class_243.field_1353;
    private float starBrightness;

    public class_638(class_5321<class_1937> key) { super(key, true); }

    public List<class_742> method_18456() { return players; }

    /** The sky colour seen from a position. */
    public class_243 method_23777(class_243 cameraPos, float tickDelta) { return skyColor; }

    public float method_23787(float tickDelta) { return starBrightness; }

    public void setSky(class_243 color, float starBrightness) {
        this.skyColor = color;
        this.starBrightness = starBrightness;
    }

    private final class_1863 recipes = new class_1863();

    /** The client's recipe manager (the stand-in sends it no recipes). */
    @Override
    public class_1863 method_8433() { return recipes; }
}
