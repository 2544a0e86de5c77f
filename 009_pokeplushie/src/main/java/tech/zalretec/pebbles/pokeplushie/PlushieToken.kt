/*
 * Creates token item stacks, recognises them, and counts or spends them from a player's inventory.
 * createStack marks a stack with a boolean "token" flag through PlushNbt and adds the model value,
 * name and lore. isToken needs both the matching item type and that flag, so a plain item of the
 * same type is not a token. countTokens and consumeOneToken both scan the inventory's field_7547
 * list in index order using isToken.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_9280
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * Utility for the "Plushie Token" item.
 *
 * A token is a normal item with a special tag so it can be detected at confirm time.
 */
object PlushieToken {
    // CustomModelData value applied to token stacks.
    private const val TOKEN_CMD: Int = 9001

    fun createStack(count: Int): class_1799 {
        // count goes straight into the stack constructor and is not checked here.
        val stack = class_1799(class_1802.field_27063, count)
        // The difference from a plain item is CustomModelData + name/lore/tag.
        PlushNbt.setBool(stack, "token", true)

        // The model value, name and lore only change how the stack looks; isToken checks the item
        // type and the flag, not these.
        stack.method_57379(class_9334.field_49637, class_9280(TOKEN_CMD))
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Plushie Token").method_27692(class_124.field_1065))
        stack.method_57379(
            class_9334.field_49632,
            class_9290(
                listOf(
                    class_2561.method_43470("Use when a plush is locked.").method_27692(class_124.field_1080),
                    class_2561.method_43470("Run /pokeplushie <slot> then /pokeplushie <slot> confirm.").method_27692(class_124.field_1063),
                ).map { it.method_27661().method_27694 { s -> s.method_10978(false) } }
            )
        )

        return stack
    }

    fun isToken(stack: class_1799): Boolean {
        // Empty stacks are rejected before the item type or flag is read.
        if (stack.method_7960()) return false
        if (stack.method_7909() != class_1802.field_27063) return false
        // A stack without the flag reads as false, so it is not a token.
        return PlushNbt.getBool(stack, "token", false)
    }

    fun countTokens(player: class_3222): Int {
        val inv = player.method_31548()
        var total = 0
        for (i in 0 until inv.field_7547.size) {
            val s = inv.field_7547[i]
            if (!s.method_7960() && isToken(s)) {
                // Sizes of all matching stacks are added, so stacks of 3 and 5 give 8.
                total += s.method_7947()
            }
        }
        return total
    }

    fun consumeOneToken(player: class_3222): Boolean {
        val inv = player.method_31548()
        for (i in 0 until inv.field_7547.size) {
            val s = inv.field_7547[i]
            if (s.method_7960() || !isToken(s)) continue
            // One item is taken from the first matching stack and the scan stops; with no token
            // anywhere the result is false.
            s.method_7934(1)
            return true
        }
        return false
    }
}
