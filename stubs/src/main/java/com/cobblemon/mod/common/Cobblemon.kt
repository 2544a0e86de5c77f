// Stand-in for Cobblemon's main object: here only its storage of player parties.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore
import java.util.UUID
import net.minecraft.class_3222

object Cobblemon {
    val storage = PokemonStoreManager()
}

/** Each player's party, made empty on first use. */
class PokemonStoreManager {
    private val parties = HashMap<UUID, PlayerPartyStore>()

    fun getParty(player: class_3222): PlayerPartyStore = parties.getOrPut(player.method_5667()) { PlayerPartyStore() }
}
