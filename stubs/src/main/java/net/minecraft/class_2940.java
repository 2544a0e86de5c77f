// Stand-in for Minecraft's TrackedData: the key of one value in an entity's data tracker.
package net.minecraft;

public final class class_2940<T> {
    private final String name;

    public class_2940(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
