/*
 * Holds the settings for the Ultra Egg structure and the codec that turns data into them. Decoding
 * fills each field from a named key. boss_id and plinth must be present, and the other four fields
 * fall back to defaults when absent. The result is an immutable record that is handed on as a
 * class_3037.
 */
package tech.zalretec.pebbles.ultraspace.block

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.class_2246
import net.minecraft.class_2680
import net.minecraft.class_3037

/**
 * Configuration for the Ultra Egg surface structure.
 *
 * @param bossId ID of the boss
 * @param plinth Block used for the raised plinth
 * @param beam Block used for the beam pillars near the plinth
 * @param beamHeights Heights (in blocks) of the beams above the plinth
 * @param plinthRadius Radius of the plinth
 * @param minEggDistance Minimum distance (in blocks) from the nearest other egg
 */
data class UltraEggFeatureConfig(
    val bossId: String,
    val plinth: class_2680,
    val beam: class_2680,
    val beamHeights: List<Int>,
    val plinthRadius: Int,
    val minEggDistance: Int
) : class_3037 {
    companion object {
        /**
         * Fields are grouped in constructor order, and apply depends on that order, so reordering
         * one side alone would pass values into the wrong slots. For example, data giving only
         * boss_id and plinth decodes to beam heights [20, 24, 28], plinth radius 2 and minimum egg
         * distance 8. Integers are taken exactly as written.
         */
        val CODEC: Codec<UltraEggFeatureConfig> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.STRING.fieldOf("boss_id").forGetter(UltraEggFeatureConfig::bossId),
                class_2680.field_24734.fieldOf("plinth").forGetter(UltraEggFeatureConfig::plinth),
                class_2680.field_24734.optionalFieldOf("beam", class_2246.field_10455.method_9564()).forGetter(UltraEggFeatureConfig::beam),
                Codec.INT.listOf()
                    .optionalFieldOf("beam_heights", listOf(20, 24, 28))
                    .forGetter(UltraEggFeatureConfig::beamHeights),
                Codec.INT.optionalFieldOf("plinth_radius", 2).forGetter(UltraEggFeatureConfig::plinthRadius),
                Codec.INT.optionalFieldOf("min_egg_distance", 8).forGetter(UltraEggFeatureConfig::minEggDistance)
            ).apply(instance) { bossId, plinth, beam, beamHeights, plinthRadius, minEggDistance ->
                UltraEggFeatureConfig(bossId, plinth, beam, beamHeights, plinthRadius, minEggDistance)
            }
        }
    }
}
