// Stand-in for Minecraft's ItemActionResult: what came of using an item on a block.
package net.minecraft;

public enum class_9062 {
    /** Handled. */
    field_47728,
    /** Not handled: the block's own use runs. */
    field_47731
}
