/*
 * Creates and recognises Animation Token stacks. createStack builds a stack of field_8434 carrying
 * the anim_token marker plus custom model data, a name and lore. isToken accepts a stack only when
 * both the item and that marker match.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_9280
import net.minecraft.class_9290
import net.minecraft.class_9334

object PlushAnimationToken {
    private const val KEY_MARKER = "anim_token"
    private const val CMD = 9004

    fun createStack(count: Int): class_1799 {
        val stack = class_1799(class_1802.field_8434, count)
        PlushNbt.setBool(stack, KEY_MARKER, true)
        // Custom model data, name and non-italic lore
        stack.method_57379(class_9334.field_49637, class_9280(CMD))
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Animation Token").method_27692(class_124.field_1075))
        val lore = listOf(
            class_2561.method_43470("Right-click a plush to enable animations.").method_27692(class_124.field_1080),
            class_2561.method_43470("Consumes 1 token.").method_27692(class_124.field_1063)
        ).map { it.method_27661().method_27694 { s -> s.method_10978(false) } }
        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }

    /**
     * An empty stack, another item, or a field_8434 stack without the marker all return false, so
     * ordinary items of that type are not taken as tokens.
     */
    fun isToken(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        if (stack.method_7909() != class_1802.field_8434) return false
        return PlushNbt.getBool(stack, KEY_MARKER, false)
    }
}
