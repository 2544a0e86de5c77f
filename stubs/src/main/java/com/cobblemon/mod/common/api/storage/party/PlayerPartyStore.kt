// Stand-in for Cobblemon's PlayerPartyStore: a player's party of up to six Pokémon.
package com.cobblemon.mod.common.api.storage.party

import com.cobblemon.mod.common.pokemon.Pokemon

class PlayerPartyStore {
    private val slots = arrayOfNulls<Pokemon>(6)

    /** The Pokémon in that slot (0 to 5), or null. */
    fun get(index: Int): Pokemon? = slots.getOrNull(index)

    /** Puts the Pokémon into the first free slot; false when the party is full. */
    fun add(pokemon: Pokemon): Boolean {
        val free = slots.indexOfFirst { it == null }
        if (free < 0) return false
        slots[free] = pokemon
        return true
    }
}
