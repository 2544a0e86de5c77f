/*
 * Message with a single string, command, identified by open_trinkets in the MOD_ID namespace.
 */
package tech.zalretec.pebbles.cosmetics.networking

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9135
import net.minecraft.class_9139
import tech.zalretec.pebbles.cosmetics.Cosmetics

data class OpenTrinketsPayload(val command: String) : class_8710 {
    companion object {
        val ID: class_8710.class_9154<OpenTrinketsPayload> = class_8710.class_9154(class_2960.method_60655(Cosmetics.MOD_ID, "open_trinkets"))
        /**
         * method_56434 pairs the one field's codec with its getter and the constructor, so the
         * encoded message holds only that string.
         */
        val CODEC: class_9139<class_2540, OpenTrinketsPayload> = class_9139.method_56434(
            class_9135.field_48554, OpenTrinketsPayload::command, ::OpenTrinketsPayload
        )
    }
    override fun method_56479(): class_8710.class_9154<out class_8710> {
        return ID
    }

}
