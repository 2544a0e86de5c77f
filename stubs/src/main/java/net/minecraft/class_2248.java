// Stand-in for Minecraft's Block: a kind of block, with its default state.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() { return defaultState; }

    /** The item of this block (air when it has none). */
    public class_1792 method_8389() { return class_1792.method_7867(this); }
}
