// Stand-in for Cobblemon's PokemonEntity: a Pokémon out in the world, with the tracked values the callers set.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1299
import net.minecraft.class_1308
import net.minecraft.class_1937
import net.minecraft.class_2940

class PokemonEntity(world: class_1937, val pokemon: Pokemon) : class_1308(TYPE, world) {
    init {
        method_5841().method_12778(SPAWN_DIRECTION, 0f)
        method_5841().method_12778(LABEL_LEVEL, pokemon.level)
        method_5841().method_12778(UNBATTLEABLE, false)
        method_5841().method_12778(COUNTS_TOWARDS_SPAWN_CAP, true)
        method_5841().method_12778(FREEZE_FRAME, -1f)
        method_5841().method_12778(SCALE_MODIFIER, 1f)
        method_5841().method_12778(POSE_TYPE, PoseType.STAND)
    }

    companion object {
        private val TYPE = class_1299<PokemonEntity>("cobblemon:pokemon")

        @JvmField val SPAWN_DIRECTION = class_2940<Float>("spawn_direction")
        @JvmField val LABEL_LEVEL = class_2940<Int>("label_level")
        @JvmField val UNBATTLEABLE = class_2940<Boolean>("unbattleable")
        @JvmField val COUNTS_TOWARDS_SPAWN_CAP = class_2940<Boolean>("counts_towards_spawn_cap")
        @JvmField val FREEZE_FRAME = class_2940<Float>("freeze_frame")
        @JvmField val SCALE_MODIFIER = class_2940<Float>("scale_modifier")
        @JvmField val POSE_TYPE = class_2940<PoseType>("pose_type")
    }
}
