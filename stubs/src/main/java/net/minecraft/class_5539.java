// Stand-in for Minecraft's HeightLimitView: the lowest and the (exclusive) highest block y of a world.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31600();
}
