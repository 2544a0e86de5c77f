// Stand-in for Minecraft's NbtString, NbtInt and the other plain NBT values: one boxed value.
package net.minecraft;

public record class_2519(byte method_10711, Object value) implements class_2520 {
    @Override
    public class_2520 method_10707() { return this; }
}
