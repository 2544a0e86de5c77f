// Stand-in for Minecraft's NbtLong.
package net.minecraft;

public record class_2503(long value) implements class_2520 {
    @Override public byte method_10711() { return 4; }
    @Override public class_2520 method_10707() { return this; }
}
