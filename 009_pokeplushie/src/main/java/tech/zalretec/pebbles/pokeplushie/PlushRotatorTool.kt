/*
 * Builds and recognises a reusable rotator tool stack in the same way as the animation token, but
 * with a different item, marker key and number. isRotator needs a non-empty stack of that item
 * with the "tool_rotate" flag set.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_9280
import net.minecraft.class_9290
import net.minecraft.class_9334

object PlushRotatorTool {
    private const val ROTATOR_CMD = 9002
    fun createStack(count: Int = 1): class_1799 {
        val stack = class_1799(class_1802.field_27063, count)
        // This literal key must match the one read in isRotator.
        PlushNbt.setBool(stack, "tool_rotate", true)
        stack.method_57379(class_9334.field_49637, class_9280(ROTATOR_CMD))
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Plush Rotator").method_27692(class_124.field_1075))
        val lore = listOf(
            class_2561.method_43470("Right-click a plush to rotate it.").method_27692(class_124.field_1080),
            class_2561.method_43470("Reusable.").method_27692(class_124.field_1063)
        ).map { line -> line.method_27661().method_27694 { it.method_10978(false) } }
        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }
    fun isRotator(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        if (stack.method_7909() != class_1802.field_27063) return false
        // Stacks of the same item that lack the flag read as false.
        return PlushNbt.getBool(stack, "tool_rotate", false)
    }
}
