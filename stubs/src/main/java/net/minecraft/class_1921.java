// Stand-in for Minecraft's RenderLayer: a named kind of geometry that vertex consumers are asked for.
package net.minecraft;

public class class_1921 {
    private final String name;

    protected class_1921(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
