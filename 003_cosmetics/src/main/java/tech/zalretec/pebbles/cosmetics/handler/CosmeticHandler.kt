package tech.zalretec.pebbles.cosmetics.handler

import dev.emi.trinkets.api.TrinketsApi
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1802
import net.minecraft.class_3222
import tech.zalretec.pebbles.cosmetics.Cosmetics
import tech.zalretec.pebbles.cosmetics.networking.HatDataPayload

object CosmeticHandler {
//    every 2 seconds, send each mod user's hat data to the players using the mod
    val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Holds method_5845 values of opted-in players. Only these players are updated, and only they
     * receive hat data.
     */
    val playersUsingMod: MutableSet<String> = mutableSetOf()

    init {
        // This task runs once on the single scheduler thread and loops for good. Each cycle is
        // handed to the server thread while Cosmetics.server is set and method_3806 is true, so the
        // player list and the set are only touched there, a failing cycle does not end the loop,
        // and a server started later in the same process gets the updates again.
        scheduler.execute {
            while (true) {
                val server = Cosmetics.server
                if (server != null && server.method_3806()) server.execute {
                    // Each opted-in player's hat goes to every opted-in player, so n users cost n×n
                    // sends per 2-second cycle. For example, 3 users give 9 sends.
                    val players = server.method_3760().method_14571().filter { playersUsingMod.contains(it.method_5845()) }
                    for (player in players) {
                        updateTrinketInventory(player)
                    }
                }

//                sleep for 2 seconds
                Thread.sleep(2000)
            }
        }
    }

    fun updateTrinketInventory(player: class_3222) {

        val component = TrinketsApi.getTrinketComponent(player)
        val trinketInv = component.get().inventory
        // Reads the first stack of the head/hat trinket slot. A missing slot or a
        // class_1802.field_8162 stack counts as no hat.
        val hatSlot = trinketInv["head"]?.get("hat")
        var hat = hatSlot?.method_5438(0)
        if (hat?.method_7909() == class_1802.field_8162) { hat = null }

//        send the hat data to all players using the mod
        val players = Cosmetics.server!!.method_3760().method_14571().filter { playersUsingMod.contains(it.method_5845()) }
        for (playerToSend in players) {
            if (hat != null) {
                ServerPlayNetworking.send(playerToSend, HatDataPayload(hat, player.method_5667()))
            } else {
                // No hat is sent as a class_1802.field_8204 stack instead of null, and the client
                // maps it back to null.
                val placeholderItem = class_1802.field_8204.method_7854()
                ServerPlayNetworking.send(playerToSend, HatDataPayload(placeholderItem, player.method_5667()))
            }
        }
    }

}
