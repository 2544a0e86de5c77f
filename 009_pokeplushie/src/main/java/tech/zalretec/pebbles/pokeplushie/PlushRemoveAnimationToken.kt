/*
 * Builds and recognises a consumable token item stack. createStack puts a true marker on a stack
 * of a fixed item through PlushNbt, then adds the fixed number CMD, a red display name and three
 * lore lines through method_57379. isToken accepts a stack only when it is that item and carries
 * the marker.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_9280
import net.minecraft.class_9290
import net.minecraft.class_9334

object PlushRemoveAnimationToken {
    /**
     * createStack and isToken both read this key, so renaming it stops existing tokens from being
     * recognised.
     */
    private const val KEY_MARKER = "remove_anim_token"
    private const val CMD = 9005
    fun createStack(count: Int): class_1799 {
        val stack = class_1799(class_1802.field_8434, count)
        PlushNbt.setBool(stack, KEY_MARKER, true)
        stack.method_57379(class_9334.field_49637, class_9280(CMD))
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Remove Animation Token").method_27692(class_124.field_1061))
        val lore = listOf(
            class_2561.method_43470("Right-click a plush to disable animations.").method_27692(class_124.field_1080),
            class_2561.method_43470("Turns it back into a statue.").method_27692(class_124.field_1063),
            class_2561.method_43470("Consumes 1 token.").method_27692(class_124.field_1063)
        ).map { line -> line.method_27661().method_27694 { it.method_10978(false) } }
        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }
    fun isToken(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        if (stack.method_7909() != class_1802.field_8434) return false
        // A plain stack of the same item with no marker falls back to false.
        return PlushNbt.getBool(stack, KEY_MARKER, false)
    }
}
