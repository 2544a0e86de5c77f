/*
 * Boots the host with a config where only the hat and smelt flags are false. An op then finds
 * those commands, and autosmelt with them, unknown, while heal still replies.
 */
package tech.zalretec.pebbles

import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host

class ConfigFlagsTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            // Each name maps to true except Hat and Smelt, giving entries like "HatCommand":
            // false, "HealCommand": true. The boot call wraps them in braces to form the JSON
            // object.
            val flags = listOf("Hat", "Heal", "Feed", "Repair", "Reply", "Smelt", "ClearInventory")
                .joinToString(",") { "\"${it}Command\": ${it != "Hat" && it != "Smelt"}" }
            Host.bootForTest(false, mapOf("config/pebbles-rudimentary-commands/config.json" to "{$flags}"))
        }
    }

    @Test
    fun `a command whose flag is false is not registered`() {
        Host.run("op Flagged")
        val p = Host.player("Flagged")
        for (command in listOf("hat", "smelt", "autosmelt")) {
            Host.run("Flagged: /$command")
            assertTrue(p.receivedMessages().last().string.startsWith("Unknown command"), command)
        }
        Host.run("Flagged: /heal")
        assertEquals("[PebsAnnouncer] Your health has been replenished!", p.receivedMessages().last().string)
    }
}
