/*
 * Boots with a shortcut file of two commands. The tests check that each shortcut becomes a command
 * that sends its formatted lines to the calling player, and that an index picks a single line.
 * They also check that reload rereads the file and swaps the registered commands for level-2
 * callers, and how parse fills placeholders.
 */
package tech.zalretec.pebbles.customcommandmessages

import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host

class CustomCommandMessagesTest {
    companion object {
        const val FILE = "config/pebbles-command-shortcuts/commands.json"

        @JvmStatic
        @BeforeAll
        fun boot() {
            // <player> takes the caller's name and the tags only format, so the plain text of the
            // first line holds just the words and the name.
            Host.bootForTest(false, mapOf(FILE to """
                [
                  {"command": "rules", "messages": [{"message": "<red>Be kind, <player>!</red>"}, {"message": "<bold>No griefing</bold>"}]},
                  {"command": "old", "messages": [{"message": "Old text"}]}
                ]
            """.trimIndent()))
        }
    }

    private fun received(name: String) = Host.player(name).receivedMessages().map { it.string }

    @Test
    fun `a shortcut sends every message to the caller in order and nothing from the console`() {
        Host.run("Ash: /rules")
        assertEquals(listOf("Be kind, Ash!", "No griefing"), received("Ash"))

        val console = Host.consoleMessages().size
        // From the console nothing is sent anywhere: the console log does not grow, and the
        // earlier caller still has only its 2 lines.
        Host.run("/rules")
        assertEquals(console, Host.consoleMessages().size)
        assertEquals(2, received("Ash").size)
    }

    @Test
    fun `a shortcut with an index sends only that message`() {
        // Index 1 selects the second message, so indexes count from 0.
        Host.run("Brock: /rules 1")
        assertEquals(listOf("No griefing"), received("Brock"))
    }

    @Test
    fun `reload drops removed commands, adds new ones and needs level 2`() {
        Files.writeString(Path.of(FILE), Files.readString(Path.of(FILE)).replace(
            """{"command": "old", "messages": [{"message": "Old text"}]}""",
            """{"command": "discord", "messages": [{"message": "Join <aqua>us</aqua>"}]}"""))
        // An un-opped caller sees the reload path as an unknown command.
        Host.run("Plain: /padmin sc reload")
        assertTrue(received("Plain").last().startsWith("Unknown command"))

        Host.run("op Misty")
        Host.run("Misty: /padmin sc reload")
        assertEquals("Reloaded custom commands", received("Misty").last())
        Host.run("Misty: /discord")
        assertEquals("Join us", received("Misty").last())
        Host.run("Misty: /old")
        assertTrue(received("Misty").last().startsWith("Unknown command"))
    }

    @Test
    fun `parse needs key value pairs and inserts a Component value as it is`() {
        // A key with no value fails with IllegalStateException, so arguments must come in
        // key/value pairs.
        assertFailsWith<IllegalStateException> { parse("Hi <player>", "player") }
        val plain = PlainTextComponentSerializer.plainText()
        // A Component value is inserted untouched, so its <b> text stays literal. A String value
        // is parsed, and its tags vanish.
        assertEquals("Hi <b>P1</b>", plain.serialize(parse("Hi <player>", "player", Component.text("<b>P1</b>"))))
        assertEquals("Hi P1", plain.serialize(parse("Hi <player>", "player", "<b>P1</b>")))
    }
}
