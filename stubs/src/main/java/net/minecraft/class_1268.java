// Stand-in for Minecraft's Hand: the hand a player interacts with.
package net.minecraft;

public enum class_1268 {
    /** The main hand. */
    field_5808
}
