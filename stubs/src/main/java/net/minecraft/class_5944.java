// Stand-in for Minecraft's ShaderProgram: a named shader the render state points at.
package net.minecraft;

public final class class_5944 {
    private final String name;

    public class_5944(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
