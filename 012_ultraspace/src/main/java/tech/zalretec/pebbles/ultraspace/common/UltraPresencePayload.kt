/*
 * Defines a payload with no fields, whose arrival is itself the presence signal. UltraNetworking
 * registers its ID and codec.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Empty S2C payload signalling Ultraspace presence.
 */
class UltraPresencePayload : class_8710 {

    override fun method_56479(): class_8710.class_9154<out class_8710> = ID

    companion object {
        val ID: class_8710.class_9154<UltraPresencePayload> =
            class_8710.class_9154(
                class_2960.method_60655(BuildConfig.MOD_ID, "present"),
            )

        /**
         * The codec is built from one prebuilt instance, which fits a payload that carries no
         * data.
         */
        val CODEC: class_9139<class_2540, UltraPresencePayload> = class_9139.method_56431(UltraPresencePayload())
    }
}
