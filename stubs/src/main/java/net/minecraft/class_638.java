// Stand-in for Minecraft's ClientWorld: the client's copy of the dimension its player is in, with the
// players it shows (the host mirrors them from the server each tick), the blocks, biomes and time of the
// server world it mirrors, and the sky colour and star brightness the host gives it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_742> players = new ArrayList<>();
    private class_243 skyColor = class_243.field_1353;
    private float starBrightness;
    private class_1937 mirrored;
    private final class_1863 recipes;

    /** The recipes are those the server sent. */
    public class_638(class_5321<class_1937> key, class_1863 recipes) {
        super(key, true);
        this.recipes = recipes;
    }

    @Override
    public class_1863 method_8433() { return recipes; }

    public List<class_742> method_18456() { return players; }

    /** Shows the blocks, biomes and time of a server world (what a real client is sent of it). */
    public void mirror(class_1937 world) { mirrored = world; }

    @Override
    public class_2680 method_8320(class_2338 pos) { return mirrored != null ? mirrored.method_8320(pos) : super.method_8320(pos); }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) { return mirrored != null ? mirrored.method_23753(pos) : super.method_23753(pos); }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return mirrored != null ? mirrored.method_8624(heightmap, x, z) : super.method_8624(heightmap, x, z);
    }

    @Override
    public long method_8510() { return mirrored != null ? mirrored.method_8510() : super.method_8510(); }

    /** The sky colour seen from a position. */
    public class_243 method_23777(class_243 cameraPos, float tickDelta) { return skyColor; }

    public float method_23787(float tickDelta) { return starBrightness; }

    public void setSky(class_243 color, float starBrightness) {
        this.skyColor = color;
        this.starBrightness = starBrightness;
    }
}
