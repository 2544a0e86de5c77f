// Stand-in for Minecraft's BlockState: a block as placed in the world.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block == class_2246.field_10124; }
}
