// Stand-in for Minecraft's NbtString.
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
}
