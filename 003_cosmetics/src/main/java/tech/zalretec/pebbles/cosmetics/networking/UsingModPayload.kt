/*
 * Declares a payload holding one UUID, identified by the "using_mod" path under Cosmetics.MOD_ID.
 * CODEC encodes playerUuid with class_4844.field_48453 and decodes by passing the value it reads
 * to the constructor, and method_56479 returns the shared ID.
 */
package tech.zalretec.pebbles.cosmetics.networking

import java.util.UUID
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9139
import tech.zalretec.pebbles.cosmetics.Cosmetics

data class UsingModPayload(val playerUuid: UUID) : class_8710 {
    override fun method_56479(): class_8710.class_9154<out class_8710> = ID

    companion object {
        val ID = class_8710.class_9154<UsingModPayload>(class_2960.method_60655(Cosmetics.MOD_ID, "using_mod"))
        val CODEC: class_9139<class_2540, UsingModPayload> =
            class_9139.method_56434(
                class_4844.field_48453,
                UsingModPayload::playerUuid,
                ::UsingModPayload
            )
    }
}
