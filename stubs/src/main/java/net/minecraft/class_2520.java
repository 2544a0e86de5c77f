// Stand-in for Minecraft's NbtElement: one value of saved data.
package net.minecraft;

public interface class_2520 {
    byte field_33260 = 10;

    byte method_10711();

    class_2520 method_10707();
}
