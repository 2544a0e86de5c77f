// Stand-in for Minecraft's RecipeType.
package net.minecraft;

/**
 * Only smelting exists in this stub, while Minecraft defines many recipe types.
 */
public final class class_3956<T extends class_1860> {
    public static final class_3956<class_3861> field_17546 = new class_3956<>("smelting");

    private final String name;

    private class_3956(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
