// Stand-in for Minecraft's ActionResult: what an interaction handler answers.
package net.minecraft;

public enum class_1269 {
    /** Success. */
    field_5812,
    /** Consumed (success without the swing). */
    field_21466,
    /** Pass: let the next handler and the game's own handling run. */
    field_5811,
    /** Fail: stop here. */
    field_5814
}
