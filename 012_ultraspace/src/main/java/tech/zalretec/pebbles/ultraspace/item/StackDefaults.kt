/*
 * normalize turns away empty stacks, stacks without patches and maps that are not class_9335. It
 * then passes the stack's map and its item's defaults to reset, which rewrites each listed type
 * the stack has patched and reports whether any write happened.
 */
package tech.zalretec.pebbles.ultraspace.item

import net.minecraft.class_1799
import net.minecraft.class_9323
import net.minecraft.class_9331
import net.minecraft.class_9334
import net.minecraft.class_9335

/**
 * Reverts patched components listed in [RESET] back to the item's default values.
 */
object StackDefaults {
    private val RESET: List<class_9331<*>> by lazy {
        listOf(
            class_9334.field_50239,
            class_9334.field_49632
        )
    }

    fun normalize(stack: class_1799): Boolean {
        if (stack.method_7960()) return false
        if (stack.method_57380().method_57848()) return false
        // The write in resetToDefault needs a class_9335, so any other map type returns false and
        // nothing changes.
        if (stack.method_57353() !is class_9335) return false

        val map = stack.method_57353() as class_9335
        val defaults = stack.method_7909().method_57347()
        return reset(map, defaults, RESET)
    }

    fun reset(
        map: class_9335,
        defaults: class_9323,
        types: List<class_9331<*>>
    ): Boolean {
        val changes = map.method_57940()
        var changed = false

        for (type in types) {
            // A null entry means the stack has no patch for this type, so it is skipped and does
            // not count as a change.
            if (changes.method_57845(type) != null) {
                resetToDefault(map, type, defaults.method_57829(type))
                changed = true
            }
        }

        return changed
    }

    /**
     * reset holds types as class_9331<*>, so the default value cannot be passed straight to
     * method_57938; this helper binds T and casts.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> resetToDefault(map: class_9335, type: class_9331<T>, defaultValue: Any?) {
        map.method_57938(type, defaultValue as T?)
    }
}
