/*
 * Adapts IEconomy to a per-player economy provider, acting only on the balance of the economy type
 * looked up by name when constructed; players with no economy record read as zero balance.
 */
package tech.zalretec.pebbles.chestshop.economy

import gg.levely.cobblestory.economy.api.Economy
import gg.levely.cobblestory.economy.api.PlayerEconomyProvider
import java.util.UUID

class CobbleApiEconomy : IEconomy {
    
    private val provider: PlayerEconomyProvider = PlayerEconomyProvider.getInstance()
    private val economyType = Economy.fromName("money")


    override fun getBalance(playerUUID: UUID): Double {
        return provider.getEconomy(playerUUID)?.getBalance(economyType)?.toDouble() ?: 0.0
    }

    override fun withdraw(playerUUID: UUID, amount: Double) {
        // Does nothing, with no signal to the caller, when the player has no economy record.
        provider.getEconomy(playerUUID)?.subtractBalance(economyType, amount)
    }

    override fun deposit(playerUUID: UUID, amount: Double) {
        provider.getEconomy(playerUUID)?.addBalance(economyType, amount)
    }
}
