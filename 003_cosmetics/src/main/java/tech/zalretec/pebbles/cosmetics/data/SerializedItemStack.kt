/*
 * Converts an item stack to and from a material id, an amount and optional NBT text, so it can be
 * stored as plain data and rebuilt with toItemStack.
 */
package tech.zalretec.pebbles.cosmetics.data

import net.minecraft.class_1799
import net.minecraft.class_2512
import net.minecraft.class_2960
import net.minecraft.class_7923

/**
 * Represents an ItemStack saved as material id, amount and NBT string
 */
data class SerializedItemStack (
    val material: String,
    val amount: Int,
    val nbt: String?
) {
    fun toItemStack() : class_1799 {
        val item = class_7923.field_41178.method_10223(class_2960(material))
        val itemStack = class_1799(item, amount)

        if (nbt != null) {
            // Only the exact text ",palette:[]" is removed before parsing.
            val cleanedNbt = nbt.replace(",palette:[]", "")
            itemStack.method_7980(class_2512.method_32260(cleanedNbt))
            itemStack.method_7969()?.method_10551("palette")
        }
        return itemStack
    }

    companion object {
        /**
         * nbt stays null when the stack's tag is null, so toItemStack then skips parsing.
         */
        fun fromItemStack(itemStack: class_1799) = SerializedItemStack(
            material = class_7923.field_41178.method_10221(itemStack.method_7909()).toString(),
            amount = itemStack.method_7947(),
            nbt = itemStack.method_7969()?.toString()
        )
    }
}
