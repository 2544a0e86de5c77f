/*
 * Declares a payload holding one string, identified by the "test" path under Cosmetics.MOD_ID.
 * CODEC writes message with class_9135.field_48554 and rebuilds the object through the
 * constructor, and method_56479 returns that shared ID.
 */
package tech.zalretec.pebbles.cosmetics.networking

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139
import tech.zalretec.pebbles.cosmetics.Cosmetics

data class TestPayload(val message: String) : class_8710 {
    override fun method_56479(): class_8710.class_9154<out class_8710> = ID

    companion object {
        val ID = class_8710.class_9154<TestPayload>(class_2960.method_60655(Cosmetics.MOD_ID, "test"))
        val CODEC: class_9139<class_9129, TestPayload> =
            class_9139.method_56434(
                class_9135.field_48554,
                TestPayload::message,
                ::TestPayload
            )
    }
}
