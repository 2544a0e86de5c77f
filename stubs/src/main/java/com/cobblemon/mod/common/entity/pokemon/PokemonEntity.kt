// Stand-in for Cobblemon's PokemonEntity: a Pokémon out in the world.
package com.cobblemon.mod.common.entity.pokemon

import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1937

class PokemonEntity(world: class_1937) : class_1309(TYPE, world) {
    companion object {
        private val TYPE = class_1299<PokemonEntity>("cobblemon:pokemon")
    }
}
