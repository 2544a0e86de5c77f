/*
 * Server-to-client message carrying one player's hat stack and that player's UUID.
 */
package tech.zalretec.pebbles.cosmetics.networking

import java.util.UUID
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_4844
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import tech.zalretec.pebbles.cosmetics.Cosmetics

data class HatDataPayload(val hatData: class_1799?, val uuid: UUID) : class_8710 {
    companion object {
        /**
         * Identifier in the MOD_ID namespace with path hat_data.
         */
        val ID = class_8710.class_9154<HatDataPayload>(class_2960.method_60655(Cosmetics.MOD_ID, "hat_data"))
        /**
         * Writes hatData with field_49268, then uuid with field_48453, and reads them back in that
         * order into the constructor, so both sides must share this codec.
         */
        val CODEC: class_9139<class_9129, HatDataPayload> = class_9139.method_56435(
            class_1799.field_49268, HatDataPayload::hatData,
            class_4844.field_48453, HatDataPayload::uuid,
            ::HatDataPayload
        )
    }
    override fun method_56479(): class_8710.class_9154<out class_8710> {
        return ID
    }

}
