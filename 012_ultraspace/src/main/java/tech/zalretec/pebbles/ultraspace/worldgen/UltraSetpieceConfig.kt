/*
 * Holds the options for one setpiece feature and reads them from data through CODEC. Only shape
 * and primary are required, and every other key falls back to a default. Any string is accepted
 * for shape, with no check on its value.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder

import net.minecraft.class_2246
import net.minecraft.class_3037
import net.minecraft.class_4651

// Feature configuration; `shape` names the shape to build.
data class UltraSetpieceConfig(
	val shape: String,
	val primary: class_4651,
	val accent: class_4651,
	val minHeight: Int,
	val maxHeight: Int,
	val radius: Int,
	val accentChance: Float,
	val decay: Float
) : class_3037 {
	companion object {
		/**
		 * The keys are snake_case, such as min_height and accent_chance. The group order must
		 * match the order of the constructor parameters, because apply passes the values to
		 * ::UltraSetpieceConfig by position. A missing accent defaults to a provider built from
		 * class_2246.field_10124, and missing numbers default to 4, 10, 1, 0.08 and 0.0.
		 */
		val CODEC: Codec<UltraSetpieceConfig> = RecordCodecBuilder.create { i ->
			i.group(
				Codec.STRING.fieldOf("shape").forGetter(UltraSetpieceConfig::shape),
				class_4651.field_24937.fieldOf("primary").forGetter(UltraSetpieceConfig::primary),
				class_4651.field_24937.optionalFieldOf(
					"accent", class_4651.method_38432(class_2246.field_10124)
				).forGetter(UltraSetpieceConfig::accent),
				Codec.INT.optionalFieldOf("min_height", 4).forGetter(UltraSetpieceConfig::minHeight),
				Codec.INT.optionalFieldOf("max_height", 10).forGetter(UltraSetpieceConfig::maxHeight),
				Codec.INT.optionalFieldOf("radius", 1).forGetter(UltraSetpieceConfig::radius),
				Codec.FLOAT.optionalFieldOf("accent_chance", 0.08f).forGetter(UltraSetpieceConfig::accentChance),
				Codec.FLOAT.optionalFieldOf("decay", 0.0f).forGetter(UltraSetpieceConfig::decay)
			).apply(i, ::UltraSetpieceConfig)
		}
	}
}
