// Stand-in for Cobblemon's PokemonProperties: a Pokémon described by text ("cobblemon:pikachu level=5 shiny=true")
// that can create the Pokémon.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Ability
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_2960

class PokemonProperties {
    var species: String? = null
    var level: Int? = null
    var shiny: Boolean? = null

    /** A new Pokémon of these properties; throws for an unknown species. */
    fun create(): Pokemon {
        val id = species?.let { class_2960.method_12829(if (it.contains(':')) it else "cobblemon:$it") }
        val found = id?.let { PokemonSpecies.getByIdentifier(it) } ?: throw IllegalArgumentException("Unknown species: $species")
        return Pokemon().also { p ->
            p.species = found
            p.ability = Ability("cobblemon.ability.${found.abilityName}")
            level?.let { p.level = it }
            shiny?.let { p.shiny = it }
        }
    }

    companion object {
        /** Words are key=value pairs (level, shiny, species) or, bare, the species. */
        @JvmStatic
        fun parse(text: String): PokemonProperties = PokemonProperties().also { props ->
            for (word in text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }) {
                val key = word.substringBefore('=', "").lowercase()
                val value = word.substringAfter('=')
                when (key) {
                    "" -> props.species = word
                    "species" -> props.species = value
                    "level" -> props.level = value.toIntOrNull()
                    "shiny" -> props.shiny = value.toBoolean()
                }
            }
        }
    }
}
