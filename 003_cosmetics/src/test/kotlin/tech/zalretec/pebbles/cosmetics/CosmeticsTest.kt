/*
 * Boots the host in client mode with a test item registered as test:top_hat, then checks the
 * cosmetics flow on both sides. It covers join logging, hats in a player's Trinkets head/hat slot
 * reaching HatRenderer.playerHats keyed by UUID string, the hat drawn on the head at a scale that
 * grows over a helmet, and the inventory screen's button. Hats arrive on a timed cycle, so tests
 * poll with tickUntil instead of asserting after a single tick.
 */
package tech.zalretec.pebbles.cosmetics

import dev.emi.trinkets.api.TrinketsApi
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import net.fabricmc.fabric.api.client.screen.v1.Screens
import net.minecraft.class_1304
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_4185
import net.minecraft.class_490
import net.minecraft.class_7923
import net.minecraft.class_9334
import net.minecraft.class_811
import org.joml.Vector3f
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host
import tech.zalretec.pebbles.cosmetics.renderer.HatRenderer

class CosmeticsTest {
    companion object {
        private val hat = class_1792(class_1792.class_1793())

        @JvmStatic
        @BeforeAll
        fun boot() {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("test", "top_hat"), hat)
            Host.bootForTest(true)
        }
    }

    /** Ash, the console's first player, is the local client player. */
    private fun ash(): class_3222 = Host.player("Ash").also { Host.tick(1) }

    /** Ticks the host (20 a second) until the condition holds, for at most 3 s: one 2 s hat cycle and a margin. */
    private fun tickUntil(condition: () -> Boolean): Boolean {
        // The deadline uses wall-clock time because the hat cycle passes in real time even with no
        // ticks. The 50 ms sleep keeps ticking near 20 a second, for about 60 attempts at most.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            Host.tick(1)
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun wearHat(player: class_3222, stack: class_1799) =
        TrinketsApi.getTrinketComponent(player).get().addSlot("head", "hat", 1).method_5447(0, stack)

    @Test
    fun `joining players are logged, and the client with the part tells the server`() {
        ash()
        Host.player("Misty")
        Host.tick(1)
        val logs = Host.logs()
        assertTrue(logs.any { it.endsWith("Player Ash joined the server!") })
        assertTrue(logs.any { it.endsWith("Player Misty joined the server!") })
        assertTrue(logs.any { it.endsWith("Player Ash is using the mod!") })
        // Only the first player is the client with the mod, so only that player gets a
        // using-the-mod line.
        assertFalse(logs.any { it.endsWith("Player Misty is using the mod!") })
    }

    @Test
    fun `the client gets the hat in the Trinkets head slot, named, within a cycle, and null once the slot is empty`() {
        val player = ash()
        val key = player.method_5667().toString()
        wearHat(player, class_1799(hat).apply { method_57379(class_9334.field_49631, class_2561.method_43470("Sunday Best")) })
        assertTrue(tickUntil { HatRenderer.playerHats[key]?.method_7964()?.string == "Sunday Best" })
        assertEquals(hat, HatRenderer.playerHats[key]!!.method_7909())
        wearHat(player, class_1799.field_8037)
        // The key must stay present with a null value. An emptied slot arrives as null rather than
        // as a removed entry, which separates it from a player never synced.
        assertTrue(tickUntil { HatRenderer.playerHats.containsKey(key) && HatRenderer.playerHats[key] == null })
    }

    @Test
    fun `hats reach the client again from a server started after the last one stopped`() {
        ash()
        Host.stop()
        Thread.sleep(2500) // a hat cycle passes with no server running
        Host.bootForTest(true)
        // Clearing the map after the restart means only a hat sent by the new server can pass the
        // check below.
        HatRenderer.playerHats.clear()
        val player = ash()
        wearHat(player, class_1799(hat))
        assertTrue(tickUntil { HatRenderer.playerHats[player.method_5667().toString()] != null })
    }

    @Test
    fun `a player with a hat is drawn with it on the head, larger over a helmet`() {
        val player = ash()
        wearHat(player, class_1799(hat))
        assertTrue(tickUntil { HatRenderer.playerHats[player.method_5667().toString()] != null })
        val items = class_310.method_1551().method_1480()
        // single() fails unless exactly one item, the hat, was drawn, and it must be drawn in the
        // field_4316 mode.
        val drawn = items.drawnItems().single()
        assertEquals(hat, drawn.stack().method_7909())
        assertEquals(class_811.field_4316, drawn.mode())
        assertEquals(0.63f, drawn.position().getScale(Vector3f()).x, 0.001f)

        player.method_5673(class_1304.field_6169, class_1799(class_1802.vanilla("diamond_helmet")))
        Host.tick(1)
        assertEquals(0.68f, items.drawnItems().single().position().getScale(Vector3f()).x, 0.001f)
        // Removes the helmet again so the shared host does not carry it into other tests.
        player.method_5673(class_1304.field_6169, class_1799.field_8037)
    }

    @Test
    fun `the inventory screen's button makes the server run trinkets as the player`() {
        val player = ash()
        val client = class_310.method_1551()
        client.method_1507(class_490(client.field_1724!!))
        val button = Screens.getButtons(client.field_1755!!).single() as class_4185
        assertEquals("Trinkets", button.method_25369().string)
        button.method_25306()
        Host.tick(1)
        // The click reaches the server, which runs trinkets with this player's source. The test
        // host has no such command, so an Unknown command reply in the player's own chat shows the
        // command ran as that player.
        assertTrue(player.receivedMessages().last().string.startsWith("Unknown command"))
    }
}
