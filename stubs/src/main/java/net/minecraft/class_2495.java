// Stand-in for Minecraft's NbtIntArray (a UUID is stored as four ints).
package net.minecraft;

public record class_2495(int[] value) implements class_2520 {
    @Override public byte method_10711() { return 11; }
    @Override public class_2520 method_10707() { return new class_2495(value.clone()); }

    @Override public boolean equals(Object o) { return o instanceof class_2495 a && java.util.Arrays.equals(a.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
}
