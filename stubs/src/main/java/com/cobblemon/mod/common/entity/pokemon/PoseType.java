// Stand-in for Cobblemon's pose type: the pose a Pokémon entity is shown in, tracked as PokemonEntity.POSE_TYPE.
package com.cobblemon.mod.common.entity.pokemon;

public enum PoseType { STAND, WALK, SLEEP, HOVER, FLY, FLOAT, SWIM }
