// Stand-in for Cobblemon's species table: a few species, with labels that cover ordinary, paradox,
// ultra beast, legendary and mythical Pokémon.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Species
import net.minecraft.class_2960

object PokemonSpecies {
    val species: List<Species> = listOf(
        Species("Bulbasaur", setOf("gen1"), "overgrow"),
        Species("Pikachu", setOf("gen1"), "static"),
        Species("Eevee", setOf("gen1"), "adaptability"),
        Species("Great Tusk", setOf("gen9", "paradox"), "protosynthesis"),
        Species("Nihilego", setOf("gen7", "ultra_beast"), "beast_boost"),
        Species("Mewtwo", setOf("gen1", "legendary"), "pressure"),
        Species("Mew", setOf("gen1", "mythical"), "synchronize"),
    )

    fun getByIdentifier(id: class_2960): Species? = species.firstOrNull { it.resourceIdentifier == id }
}
