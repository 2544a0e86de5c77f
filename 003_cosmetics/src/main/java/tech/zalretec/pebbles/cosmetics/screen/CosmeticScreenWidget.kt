/*
 * Client-side hook that runs after any screen finishes initializing. When the screen is a
 * class_490, it appends a 60 by 20 Trinkets button to the screen's buttons. A click sends an
 * OpenTrinketsPayload carrying the bare command text with no slash.
 */
package tech.zalretec.pebbles.cosmetics.screen

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.fabricmc.fabric.api.client.screen.v1.Screens
import net.minecraft.class_2561
import net.minecraft.class_4185
import net.minecraft.class_490
import tech.zalretec.pebbles.cosmetics.networking.OpenTrinketsPayload

/** Adds a button to the player's inventory screen that asks the server to run /trinkets as this player. */
@Environment(EnvType.CLIENT)
object CosmeticScreenWidget {
    init {
        ScreenEvents.AFTER_INIT.register { _, screen, scaledWidth, scaledHeight ->
            if (screen is class_490) {
                Screens.getButtons(screen).add(
                    class_4185.method_46430(class_2561.method_43470("Trinkets")) {
                        ClientPlayNetworking.send(OpenTrinketsPayload("trinkets"))
                    }.method_46434(scaledWidth / 2 + 90, scaledHeight / 2 - 83, 60, 20).method_46431()
                )
            }
        }
    }
}
