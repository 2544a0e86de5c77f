/*
 * Drives the pcresize command tree through player and console lines and checks both the replies
 * and the resulting Cobblemon PC box count. A new PC starts with 30 boxes. Each test ops its own
 * admin, and the last test walks through the permission cases of the root command.
 */
package tech.zalretec.pebbles.pcresizer

import com.cobblemon.mod.common.util.pc
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host

class PCResizerTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            Host.bootForTest(false)
        }
    }

    private fun lastMessage(name: String) = Host.player(name).receivedMessages().last().string

    @Test
    fun `checksize reports the box count of a new PC`() {
        Host.run("op Admin1")
        Host.run("Admin1: /pcresize checksize Admin1")
        assertEquals("Player Admin1 has 30 boxes", lastMessage("Admin1"))
    }

    @Test
    fun `resize sets the box count and refuses sizes out of range or unknown players`() {
        Host.run("op Admin2")
        Host.player("Target2")
        Host.run("Admin2: /pcresize resize Target2 45")
        assertEquals("Resized player Target2's PC", lastMessage("Admin2"))
        // The resize is confirmed by reading the player's PC, not only the reply.
        assertEquals(45, Host.player("Target2").pc().boxes.size)

        Host.run("Admin2: /pcresize resize Target2 0")
        // The argument range errors show that the size is bounded to 1..10000.
        assertTrue(lastMessage("Admin2").startsWith("Integer must not be less than 1, found 0"))
        Host.run("Admin2: /pcresize resize Target2 10001")
        assertTrue(lastMessage("Admin2").startsWith("Integer must not be more than 10000, found 10001"))
        Host.run("Admin2: /pcresize resize Nobody 5")
        assertEquals("No player was found", lastMessage("Admin2"))
        // The failed attempts leave the earlier 45 in place.
        assertEquals(45, Host.player("Target2").pc().boxes.size)
    }

    @Test
    fun `addbox adds to the current count and reports the new total`() {
        Host.run("op Admin3")
        Host.run("Admin3: /pcresize addbox Admin3 5")
        // The 30 starting boxes plus 5 give the 35 in the reply.
        assertEquals("Added box to player Admin3's PC. Player now has 35 boxes", lastMessage("Admin3"))
    }

    @Test
    fun `the root permission passes the console, ops and the LuckPerms node only`() {
        Host.player("Plain")
        Host.run("/pcresize checksize Plain")
        // The console passes the root check without op.
        assertEquals("Player Plain has 30 boxes", Host.consoleMessages().last())

        Host.run("Plain: /pcresize checksize Plain")
        assertTrue(lastMessage("Plain").startsWith("Unknown command"))

        Host.run("lp user Granted permission set pcresizer.admin true")
        Host.run("Granted: /pcresize checksize Granted")
        assertEquals("Player Granted has 30 boxes", lastMessage("Granted"))

        // A node set to false is refused just like no node at all, while an op with no node
        // passes.
        Host.run("lp user Denied permission set pcresizer.admin false")
        Host.run("Denied: /pcresize checksize Denied")
        assertTrue(lastMessage("Denied").startsWith("Unknown command"))

        Host.run("op Plain")
        Host.run("Plain: /pcresize checksize Plain")
        assertEquals("Player Plain has 30 boxes", lastMessage("Plain"))
    }
}
