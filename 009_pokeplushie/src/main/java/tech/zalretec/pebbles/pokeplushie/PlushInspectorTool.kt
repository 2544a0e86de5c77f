/*
 * Creates and recognises the Plush Inspector item. It is built the same way as the animation
 * token, but on field_27063 with the tool_inspect marker and model data value 9003.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_9280
import net.minecraft.class_9290
import net.minecraft.class_9334

object PlushInspectorTool {
    private const val INSPECTOR_CMD = 9003

    /**
     * count defaults to 1. The marker string is written here and read again in isInspector, so
     * both literals must stay identical.
     */
    fun createStack(count: Int = 1): class_1799 {
        val stack = class_1799(class_1802.field_27063, count)
        // Marker that identifies the inspector tool
        PlushNbt.setBool(stack, "tool_inspect", true)
        // Custom model data, name and non-italic lore
        stack.method_57379(class_9334.field_49637, class_9280(INSPECTOR_CMD))
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Plush Inspector").method_27692(class_124.field_1076))
        val lore = listOf(
            class_2561.method_43470("Right-click a plush to view its stats.").method_27692(class_124.field_1080),
            class_2561.method_43470("Reusable.").method_27692(class_124.field_1063)
        ).map { it.method_27661().method_27694 { s -> s.method_10978(false) } }
        stack.method_57379(class_9334.field_49632, class_9290(lore))
        return stack
    }

    /**
     * Rejects empty stacks and other items before the marker check; a missing marker reads as
     * false.
     */
    fun isInspector(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        if (stack.method_7909() != class_1802.field_27063) return false
        return PlushNbt.getBool(stack, "tool_inspect", false)
    }
}
