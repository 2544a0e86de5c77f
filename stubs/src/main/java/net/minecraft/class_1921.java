// Stand-in for Minecraft's RenderLayer: a named kind of geometry that vertex consumers are asked for;
// the layers of a texture are made once per texture, so the same texture gives the same layer.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout");
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");
    private static final Map<String, class_1921> TEXTURED = new ConcurrentHashMap<>();

    private final String name;
    private final class_2960 texture;

    protected class_1921(String name) { this(name, null); }

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    private static class_1921 textured(String name, class_2960 texture) {
        return TEXTURED.computeIfAbsent(name + "(" + texture + ")", k -> new class_1921(name, texture));
    }

    public static class_1921 method_23581() { return CUTOUT; }

    public static class_1921 method_23583() { return TRANSLUCENT; }

    /** The entity layer of a texture. */
    public static class_1921 method_23576(class_2960 texture) { return textured("entity", texture); }

    /** The translucent entity layer of a texture. */
    public static class_1921 method_23689(class_2960 texture) { return textured("entity_translucent", texture); }

    /** The armour layer of a texture. */
    public static class_1921 method_25448(class_2960 texture) { return textured("armor_cutout_no_cull", texture); }

    /** The texture drawn, or null. */
    public class_2960 texture() { return texture; }

    @Override
    public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
}
