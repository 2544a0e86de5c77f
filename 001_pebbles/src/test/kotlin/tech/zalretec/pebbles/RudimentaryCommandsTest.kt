/*
 * Runs the rudimentary commands end to end against one host booted with the default config. Each
 * test sends console or player lines through Host.run and then checks the newest chat line the
 * player got, or the player's inventory, health or hunger. The pickup and /msg events are fired
 * directly through their event invokers, so autosmelt and reply can be checked without a real item
 * entity or /msg. All tests share one server, so each test uses its own player names.
 */
package tech.zalretec.pebbles

import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import net.minecraft.class_1542
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_3222
import net.minecraft.class_7471
import net.minecraft.class_2561
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host
import tech.zalretec.pebbles.event.ItemPickupCallback
import tech.zalretec.pebbles.event.MessageCommandCallback

class RudimentaryCommandsTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            Host.bootForTest(false)
        }
    }

    /**
     * Opping through the console before fetching the player gives it the level the command trees
     * check. The last test shows what a player without it sees.
     */
    private fun op(name: String): class_3222 {
        Host.run("op $name")
        return Host.player(name)
    }

    /**
     * Returns the text of the newest message. It throws NoSuchElementException if the player has
     * received none, so call it only after a command that answers.
     */
    private fun last(player: class_3222) = player.receivedMessages().last().string

    /**
     * Overwrites field_7547 at index field_7545 and returns that same instance. A test can
     * therefore damage the stack first and then see a command change it in place, as the repair
     * test does.
     */
    private fun hold(player: class_3222, id: String, count: Int = 1): class_1799 {
        val stack = class_1799(class_1802.vanilla(id), count)
        player.method_31548().field_7547[player.method_31548().field_7545] = stack
        return stack
    }

    @Test
    fun `the config file is written with every flag on`() {
        val json = File("config/pebbles-rudimentary-commands/config.json").readText()
        assertTrue(json.contains("\"HatCommand\": true") && json.contains("\"ClearInventoryCommand\": true"))
    }

    @Test
    fun `hat wears the held item, swapping an old helmet into the hand`() {
        val p = op("Hatter")
        Host.run("Hatter: /hat")
        // This refusal has no bracketed prefix, while the empty-hand refusal of /repair does.
        assertEquals("You must be holding an item to use this command", last(p))
        hold(p, "diamond")
        Host.run("Hatter: /hat")
        assertEquals("[PebsAnnouncer] Enjoy your new hat!", last(p))
        assertEquals(class_1802.vanilla("diamond"), p.method_31548().field_7548[3].method_7909())
        assertTrue(p.method_6047().method_7960())
        hold(p, "stick")
        Host.run("Hatter: /hat")
        // With a hat already worn, the newly held item goes on the head and the old one comes back
        // to the hand.
        assertEquals(class_1802.vanilla("stick"), p.method_31548().field_7548[3].method_7909())
        assertEquals(class_1802.vanilla("diamond"), p.method_6047().method_7909())
        // A bare Host.run line runs as the console, and the command refuses it with a reply on the
        // console.
        Host.run("/hat")
        assertEquals("Only players can use this command", Host.consoleMessages().last())
    }

    @Test
    fun `heal and feed restore the caller or a named player`() {
        val p = op("Medic")
        val patient = Host.player("Patient")
        p.method_6033(3f)
        Host.run("Medic: /heal")
        assertEquals(20f, p.method_6032())
        assertEquals("[PebsAnnouncer] Your health has been replenished!", last(p))
        patient.method_6033(1f)
        Host.run("Medic: /heal Patient")
        assertEquals(20f, patient.method_6032())
        // The named target gets its own message, while the caller's message names the target.
        assertEquals("[PebsAnnouncer] Patient health has been replenished!", last(p))
        assertEquals("[PebsAnnouncer] Your health has been replenished!", last(patient))
        Host.run("Medic: /heal Nobody")
        assertEquals("[PebsAnnouncer] That player does not exist", last(p))

        // Food levels of 2 and 4 lie below 20, so self, named and all-player feeding each show a
        // change.
        p.method_7344().method_7580(2)
        patient.method_7344().method_7580(4)
        Host.run("Medic: /feed")
        assertEquals(20, p.method_7344().method_7586())
        Host.run("Medic: /feed Nobody")
        assertEquals("[PebsAnnouncer] That player does not exist", last(p))
        Host.run("Medic: /feed Patient")
        assertEquals(20, patient.method_7344().method_7586())
        patient.method_7344().method_7580(1)
        Host.run("Medic: /feedall")
        assertEquals(20, patient.method_7344().method_7586())
        assertEquals("[PebsAnnouncer] Everyone's hunger has been replenished!", last(p))
    }

    @Test
    fun `repair and repairall clear damage`() {
        val p = op("Smith")
        Host.run("Smith: /repair")
        assertEquals("[PebsAnnouncer] You must be holding an item to use this command", last(p))
        val sword = hold(p, "diamond_sword")
        // Applies 300 damage to the returned instance. The command must clear the damage on that
        // same stack for the next assert to read 0.
        sword.method_7974(300)
        Host.run("Smith: /repair")
        assertEquals(0, sword.method_7919())
        // The reply uses the item's display name, so diamond_sword appears as Diamond Sword.
        assertEquals("[PebsAnnouncer] Diamond Sword has been repaired!", last(p))
        val helmet = class_1799(class_1802.vanilla("diamond_helmet")).also { it.method_7974(10) }
        val pick = class_1799(class_1802.vanilla("iron_pickaxe")).also { it.method_7974(20) }
        // The damaged items sit in field_7548[3] and field_7544[0], outside the held slot, to show
        // that /repairall reaches them. One assert checks the sum of both damages.
        p.method_31548().field_7548[3] = helmet
        p.method_31548().field_7544[0] = pick
        Host.run("Smith: /repairall")
        assertEquals(0, helmet.method_7919() + pick.method_7919())
        assertEquals("[PebsAnnouncer] Enjoy your repaired items!", last(p))
    }

    @Test
    fun `smelt converts the held stack and smeltall the main inventory`() {
        val p = op("Furnace")
        hold(p, "stick")
        Host.run("Furnace: /smelt")
        assertEquals("[PebsAnnouncer] That item cannot be smelted", last(p))
        hold(p, "raw_iron", 5)
        Host.run("Furnace: /smelt")
        assertEquals("[PebsAnnouncer] Completed smelting Raw Iron", last(p))
        // Five raw iron become five iron ingots in the hand, one for one.
        assertEquals(5, p.method_6047().method_7947())
        assertEquals(class_1802.vanilla("iron_ingot"), p.method_6047().method_7909())
        // Sand in slot 7 of field_7547 must come back as 3 glass, so /smeltall keeps the count
        // too.
        p.method_31548().field_7547[7] = class_1799(class_1802.vanilla("sand"), 3)
        Host.run("Furnace: /smeltall")
        assertEquals(class_1802.vanilla("glass"), p.method_31548().field_7547[7].method_7909())
        assertEquals(3, p.method_31548().field_7547[7].method_7947())
    }

    @Test
    fun `autosmelt toggles for self and others, and picked-up ores arrive smelted`() {
        val p = op("Miner")
        val other = Host.player("Helper")
        Host.run("Miner: /autosmelt")
        assertEquals("[PebsAnnouncer] Enabled autosmelt", last(p))
        Host.run("Miner: /autosmelt Helper")
        // Toggling a named player puts that player's UUID into
        // RudimentaryCommands.autosmeltTracker.
        assertTrue(RudimentaryCommands.autosmeltTracker.contains(other.method_5667()))
        Host.run("Miner: /autosmelt Nobody")
        assertEquals("[PebsAnnouncer] That player does not exist", last(p))

        // As EntityPickupItemMixin fires it when the player picks up an item entity.
        val pickup = ItemPickupCallback.EVENT.invoker()
        val stick = class_1542(p.method_37908(), 0.0, 64.0, 0.0, class_1799(class_1802.vanilla("stick"), 2))
        // A stick has nothing to smelt, so the callback returns false. With 3 raw_gold it returns
        // true, and field_7547 ends up with one stack of 3 gold_ingot.
        assertFalse(pickup.onSendPickup(p, stick, 2))
        val ore = class_1542(p.method_37908(), 0.0, 64.0, 0.0, class_1799(class_1802.vanilla("raw_gold"), 3))
        assertTrue(pickup.onSendPickup(p, ore, 3))
        assertTrue(ore.method_31481())
        assertTrue(p.method_31548().field_7547.any { it.method_7909() == class_1802.vanilla("gold_ingot") && it.method_7947() == 3 })

        // A second toggle on oneself turns autosmelt off, after which even an ore pickup returns
        // false.
        Host.run("Miner: /autosmelt")
        assertEquals("[PebsAnnouncer] Disabled autosmelt", last(p))
        val later = class_1542(p.method_37908(), 0.0, 64.0, 0.0, class_1799(class_1802.vanilla("raw_gold"), 1))
        assertFalse(pickup.onSendPickup(p, later, 1))
    }

    @Test
    fun `clearinventory empties the caller or a named player`() {
        val p = op("Cleaner")
        val target = Host.player("Messy")
        hold(p, "stone", 10)
        // The target's stone arrives through method_7270 rather than a direct slot write.
        // /clearinventory must empty every field_7547 entry either way.
        target.method_7270(class_1799(class_1802.vanilla("stone"), 10))
        Host.run("Cleaner: /clearinventory")
        assertTrue(p.method_31548().field_7547.all { it.method_7960() })
        Host.run("Cleaner: /clearinventory Messy")
        assertTrue(target.method_31548().field_7547.all { it.method_7960() })
        assertEquals("[PebsAnnouncer] Your inventory has been cleared!", last(target))
    }

    @Test
    fun `reply answers the last private message partner`() {
        val alice = Host.player("Alice")
        val bob = Host.player("Bob")
        val carol = Host.player("Carol")
        Host.run("Bob: /r hello?")
        assertEquals("No one to reply to", last(bob))

        // As OnChatMixin fires it when /msg runs.
        val msg = MessageCommandCallback.EVENT.invoker()
        // A message whose only recipient is its sender leaves the sender with no one to reply to.
        msg.onMessageCommand(alice.method_5671(), listOf(alice), class_7471(class_2561.method_43470("me")))
        Host.run("Alice: /reply anyone?")
        assertEquals("No one to reply to", last(alice))

        // One sender messages three players, itself included. The second player's /r then reaches
        // the sender, and the sender's /reply reaches that second player rather than the third,
        // who gets no whisper at all.
        msg.onMessageCommand(alice.method_5671(), listOf(alice, bob, carol), class_7471(class_2561.method_43470("hi")))
        Host.run("Bob: /r hi Alice")
        assertEquals("Bob whispers to you: hi Alice", last(alice))
        Host.run("Alice: /reply hi Bob")
        assertEquals("Alice whispers to you: hi Bob", last(bob))
        assertTrue(carol.receivedMessages().none { it.string.contains("whispers") })
    }

    @Test
    fun `commands need their permission node or op`() {
        val p = Host.player("Nobody2")
        Host.run("Nobody2: /heal")
        assertTrue(last(p).startsWith("Unknown command"))
        // The self node alone makes /heal work. Naming a target, even oneself, still fails
        // argument parsing, so this node does not grant the named form.
        Host.run("lp user Nobody2 permission set pebbles.command.heal.self")
        Host.run("Nobody2: /heal")
        assertEquals("[PebsAnnouncer] Your health has been replenished!", last(p))
        Host.run("Nobody2: /heal Nobody2")
        assertTrue(last(p).startsWith("Incorrect argument"))
    }
}
