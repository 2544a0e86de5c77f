// Stand-in for Minecraft's ChunkStatus: how far a chunk is generated (the stand-in knows only full chunks).
package net.minecraft;

public final class class_2806 {
    public static final class_2806 field_12803 = new class_2806("full");

    private final String name;

    private class_2806(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
