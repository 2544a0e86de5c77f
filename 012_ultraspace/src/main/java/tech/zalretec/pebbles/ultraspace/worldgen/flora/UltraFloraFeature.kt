/*
 * The flora feature: places its configured block-state provider's block on the ground at the origin.
 * register adds it under jornadas-ultraspace:flora, once.
 */
package tech.zalretec.pebbles.ultraspace.worldgen.flora

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3031
import net.minecraft.class_3037
import net.minecraft.class_4651
import net.minecraft.class_5821
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Holds one block-state provider, read and written under the "to_place" key by CODEC. The feature
 * asks it for a state on each placement, passing the context's random and the origin, so the
 * provider decides whether every origin gets the same block.
 */
data class UltraFloraConfig(val toPlace: class_4651) : class_3037 {
    companion object {
        val CODEC: Codec<UltraFloraConfig> = RecordCodecBuilder.create { i ->
            i.group(class_4651.field_24937.fieldOf("to_place").forGetter(UltraFloraConfig::toPlace)).apply(i, ::UltraFloraConfig)
        }
    }
}

object UltraFloraFeature : class_3031<UltraFloraConfig>(UltraFloraConfig.CODEC) {
    private var registered = false

    /**
     * The flag is checked and set before the registry call, so a second call returns without
     * registering under jornadas-ultraspace:flora again.
     */
    fun register() {
        if (registered) return
        registered = true
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60655(BuildConfig.MOD_ID, "flora"), this)
    }

    override fun method_13151(context: class_5821<UltraFloraConfig>): Boolean {
        val world = context.method_33652()
        val origin = context.method_33655()
        // The origin must pass method_22347 and the position below it (method_10074) must fail it.
        // That is the empty-spot-on-ground test from the header. If either check fails, it answers
        // false and nothing is set.
        if (!world.method_22347(origin) || world.method_22347(origin.method_10074())) return false
        // The feature's result is the result of setting the provider's state with flag 2.
        return world.method_8652(origin, context.method_33656().toPlace.method_23455(context.method_33654(), origin), 2)
    }
}
