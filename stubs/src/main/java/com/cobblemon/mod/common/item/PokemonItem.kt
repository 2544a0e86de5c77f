// Stand-in for Cobblemon's PokemonItem (cobblemon:pokemon_model): an item that shows a Pokémon. The stack
// keeps the Pokémon as saved data, so the Pokémon can be read back from it.
package com.cobblemon.mod.common.item

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.function.Function
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2487
import net.minecraft.class_2520
import net.minecraft.class_2960
import net.minecraft.class_7923
import net.minecraft.class_9331

class PokemonItem : class_1792(class_1792.class_1793()) {
    /** The Pokémon the stack shows, or null for a stack without one. */
    fun getPokemon(stack: class_1799): Pokemon? = stack.method_57824(POKEMON)?.let { Pokemon.loadFromNBT(it) }

    companion object {
        private val POKEMON = class_9331<class_2487>("cobblemon:pokemon",
            Function<class_2487, class_2520> { it.method_10707() }, Function<class_2520, class_2487> { (it as class_2487).method_10707() })

        @JvmField
        val ITEM: PokemonItem = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", "pokemon_model"), PokemonItem())

        @JvmStatic
        fun from(pokemon: Pokemon): class_1799 = class_1799(ITEM).also { it.method_57379(POKEMON, pokemon.saveToNBT(class_2487())) }
    }
}
