/*
 * Drives the portal module through a booted host. Players type /portal subcommands as chat lines
 * and set corners by using blocks, and PortalHandler.usePortal is called directly to step into a
 * portal. Results are read from player chat, from the console output of the op and deop commands
 * that portals run, and from the JSON files in the portals folder. makePortal runs the whole add,
 * two corners, commands, settings, finish sequence as an op. All tests share one server and
 * folder, so each uses its own x range and portal names.
 */
package tech.zalretec.pebbles.portalcommands

import com.google.gson.JsonParser
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import net.minecraft.class_124
import net.minecraft.class_1269
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host
import tech.zalretec.pebbles.portalcommands.portal.PortalHandler

class PortalCommandsTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            // The host boots once for the class, so all tests share the server, the portals folder
            // and the console log.
            Host.bootForTest(false)
        }
    }

    /**
     * The path is relative to the working directory: finish writes <name>.json here, remove
     * deletes it and reload reads the files in it.
     */
    private val folder = File("config/pebbles-portal-commands/portals")

    private fun messages(name: String) = Host.player(name).receivedMessages().map { it.string }

    /**
     * Newest chat text of the player; throws if the player has received nothing.
     */
    private fun lastMessage(name: String) = messages(name).last()

    private fun click(name: String, x: Int, y: Int, z: Int) = Host.useBlock(Host.player(name), class_2338(x, y, z), class_2350.field_11036)

    /** An op makes a portal over the box (x,64,0) to (x+1,65,0) with its commands, then settings (e.g. "permission a.b"). */
    private fun makePortal(admin: String, portal: String, x: Int, commands: List<String>, settings: List<String> = listOf()) {
        // Opping comes first because a player without rights gets "Unknown command" for /portal,
        // as the help test shows.
        Host.run("op $admin")
        Host.run("$admin: /portal add $portal")
        click(admin, x, 64, 0)
        // Corners (x,64,0) and (x+1,65,0) enclose 2 × 2 × 1 = 4 blocks, as the "kept (4 blocks)"
        // listing in the reload test shows.
        click(admin, x + 1, 65, 0)
        // Commands are added one at a time in list order, which is the order the portal later runs
        // them in.
        commands.forEach { Host.run("$admin: /portal commands add $it") }
        settings.forEach { Host.run("$admin: /portal $it") }
        Host.run("$admin: /portal finish")
    }

    @Test
    fun `help lists the subcommands, colouring by tag and keeping other angle-bracket words, for admins only`() {
        Host.run("Plain: /portal help")
        // Without admin rights the /portal tree is not offered, so the reply is the server's
        // unknown-command message.
        assertTrue(lastMessage("Plain").startsWith("Unknown command"))

        Host.run("lp user Helper permission set pebbles.portals.admin true")
        Host.run("Helper: /portal help")
        val help = Host.player("Helper").receivedMessages()
        // The eleven messages are the header plus ten help lines, counted from everything Helper
        // has received.
        assertEquals(11, help.size)
        assertEquals("Portal Commands Help:", help[0].string)
        assertEquals("/portal add <name> - Start creating a portal", help[1].string)
        // The help line is split into pieces by colour tag. The first piece keeps the non-colour
        // word <name> in its text, and the second, the description, has a different colour.
        val parts = help[1].method_10855()
        assertEquals(class_124.field_1054.method_532(), parts[0].method_10866().colorRgb)
        assertEquals("/portal add <name> ", parts[0].string)
        assertEquals(class_124.field_1080.method_532(), parts[1].method_10866().colorRgb)
    }

    @Test
    fun `a portal is made with add, two corners, commands, permission and denied message, finish writes its file`() {
        Host.run("op Builder")
        Host.run("Builder: /portal add gate")
        assertEquals("Portal creation started! Right-click on a block to select the first corner.", lastMessage("Builder"))
        assertEquals(class_1269.field_5812, click("Builder", 10, 64, 0))
        assertEquals("First corner selected! Now select the second corner.", lastMessage("Builder"))
        // Corners (10,64,0) and (11,65,-1) span 2 on each axis, so the area holds 2 × 2 × 2 = 8
        // blocks.
        assertEquals(class_1269.field_5812, click("Builder", 11, 65, -1))
        assertTrue("Second corner selected! Portal area contains 8 blocks." in messages("Builder"))
        // A third click after both corners are set is not taken, so it returns a different result.
        assertEquals(class_1269.field_5811, click("Builder", 30, 64, 0))

        Host.run("Builder: /portal commands add op {player_name}")
        assertTrue("Command added: op {player_name}" in messages("Builder"))
        Host.run("Builder: /portal permission gate.use")
        assertTrue("Permission set: gate.use" in messages("Builder"))
        Host.run("Builder: /portal deniedmessage <red>Closed for <name>")
        // The echo drops the colour tag <red> but keeps <name>, which names no colour.
        assertEquals("Permission denied message set to: Closed for <name>", lastMessage("Builder"))
        Host.run("Builder: /portal finish")
        assertTrue("Portal 'gate' created successfully!" in messages("Builder"))
        assertEquals("Permission denied message: Closed for <name>", lastMessage("Builder"))

        // The saved JSON holds the world key, the block list, the commands in order and the
        // permission.
        val saved = JsonParser.parseString(File(folder, "gate.json").readText()).asJsonObject
        assertEquals("minecraft:overworld", saved["world"].asString)
        assertEquals(8, saved["blocks"].asJsonArray.size())
        assertEquals("op {player_name}", saved["commands"].asJsonArray[0].asString)
        assertEquals("gate.use", saved["permission"].asString)

        Host.run("Builder: /portal list")
        // The list line shows the block count, the required permission and whether a custom denied
        // message is set.
        assertEquals("gate (8 blocks) Requires: gate.use (Custom message set)", lastMessage("Builder"))
    }

    @Test
    fun `using a portal runs its commands in order as the console with the player's name`() {
        makePortal("Maker", "welcome", 20, listOf("op {player_name}", "deop {player_name}"))
        val walker = Host.player("Walker")
        // (25,64,0) lies outside the x range 20 to 21, so nothing runs and usePortal returns
        // false, while (21,65,0) is inside.
        assertFalse(PortalHandler.usePortal(walker, class_2338(25, 64, 0)))
        assertTrue(PortalHandler.usePortal(walker, class_2338(21, 65, 0)))
        // Both commands run as the console in order, with {player_name} replaced by Walker.
        assertEquals(listOf("Made Walker a server operator", "Made Walker no longer a server operator"),
            Host.consoleMessages().takeLast(2))
    }

    @Test
    fun `a portal with a permission denies players without it, with its message or the default`() {
        makePortal("Keeper", "vault", 40, listOf("op {player_name}"), listOf("permission vault.use", "deniedmessage <red>Locked"))
        // Thief has vault.use set explicitly to false, so he sees the portal's own message with
        // its colour tag removed.
        Host.run("lp user Thief permission set vault.use false")
        PortalHandler.usePortal(Host.player("Thief"), class_2338(40, 64, 0))
        assertEquals("Locked", lastMessage("Thief"))
        Host.run("lp user Owner permission set vault.use true")
        PortalHandler.usePortal(Host.player("Owner"), class_2338(40, 64, 0))
        assertEquals("Made Owner a server operator", Host.consoleMessages().last())

        // A cleardeniedmessage after setting a message falls back to the default text.
        makePortal("Keeper", "shut", 44, listOf("op {player_name}"), listOf("permission vault.use", "deniedmessage Locked", "cleardeniedmessage"))
        assertTrue("Permission denied message cleared. Default message will be used." in messages("Keeper"))
        PortalHandler.usePortal(Host.player("Thief"), class_2338(44, 64, 0))
        assertEquals("You don't have permission to use this portal!", lastMessage("Thief"))

        // clearpermission drops the requirement, so Guest, who has no permission set, gets
        // through.
        makePortal("Keeper", "open", 42, listOf("op {player_name}"), listOf("permission open.use", "clearpermission"))
        assertTrue("Permission requirement cleared. This portal will be available to all players." in messages("Keeper"))
        PortalHandler.usePortal(Host.player("Guest"), class_2338(42, 64, 0))
        assertEquals("Made Guest a server operator", Host.consoleMessages().last())
    }

    @Test
    fun `each player waits 3 seconds between uses of a portal`() {
        makePortal("Timer", "clock", 50, listOf("op {player_name}"))
        val runner = Host.player("Runner")
        // The cooldown is per player. 600 ms after Runner's first use his second runs nothing
        // while Other's still runs, and after 3.1 s in total Runner's use runs again.
        PortalHandler.usePortal(runner, class_2338(50, 64, 0))
        val ran = Host.consoleMessages().size
        Thread.sleep(600)
        PortalHandler.usePortal(runner, class_2338(50, 64, 0))
        assertEquals(ran, Host.consoleMessages().size)
        PortalHandler.usePortal(Host.player("Other"), class_2338(50, 64, 0))
        assertEquals("Made Other a server operator", Host.consoleMessages().last())
        Thread.sleep(2500)
        PortalHandler.usePortal(runner, class_2338(50, 64, 0))
        assertEquals("Made Runner a server operator", Host.consoleMessages().last())
    }

    @Test
    fun `corners must stay in one world and not overlap another portal`() {
        makePortal("Mason", "wall", 60, listOf("op {player_name}"))
        Host.run("Mason: /portal add wall2")
        // The second corner at x 60 overlaps wall's blocks 60 to 61. The refusal also ends the
        // session, so the cancel that follows finds none.
        click("Mason", 59, 64, 0)
        assertEquals(class_1269.field_5811, click("Mason", 60, 64, 0))
        assertEquals("Some blocks in this area are already part of another portal!", lastMessage("Mason"))
        Host.run("Mason: /portal cancel")
        assertEquals("You don't have an active portal creation session!", lastMessage("Mason"))

        Host.server().addWorld(class_1937.field_25180)
        Host.run("Mason: /portal add nether")
        // Moving Mason into the newly added world between add and his first click makes that click
        // fail the same-world check, which also ends the session.
        Host.player("Mason").method_51502(Host.server().method_3847(class_1937.field_25180))
        assertEquals(class_1269.field_5811, click("Mason", 70, 64, 0))
        assertEquals("You must stay in the same world to create a portal!", lastMessage("Mason"))
        Host.run("Mason: /portal cancel")
        assertEquals("You don't have an active portal creation session!", lastMessage("Mason"))
    }

    @Test
    fun `session commands refuse what is missing and cancel ends the session`() {
        Host.run("op Novice")
        val source = Host.player("Novice").method_5671()
        val dispatcher = Host.server().method_3734().method_9235()
        // cancel returns 0 when it finds no session and 1 when it ends one.
        assertEquals(0, dispatcher.execute("portal cancel", source))
        Host.run("Novice: /portal commands add say hi")
        assertEquals("You don't have an active portal creation session!", lastMessage("Novice"))

        Host.run("Novice: /portal add draft")
        Host.run("Novice: /portal permission draft.use")
        assertEquals("You need to select both corners first!", lastMessage("Novice"))
        click("Novice", 80, 64, 0)
        // Clicking the same block twice is accepted as both corners, giving a one-block area.
        click("Novice", 80, 64, 0)
        Host.run("Novice: /portal deniedmessage No")
        // Each step checks its prerequisite: permission needs both corners, deniedmessage needs a
        // permission, and finish needs at least one command.
        assertEquals("You need to set a permission requirement first with /portal permission <permission>", lastMessage("Novice"))
        Host.run("Novice: /portal finish")
        assertEquals("You need to add at least one command to the portal!", lastMessage("Novice"))
        assertEquals(1, dispatcher.execute("portal cancel", source))
        assertEquals("Portal creation cancelled.", lastMessage("Novice"))

        // Run from the console without a player name, add reports "Player not found!".
        Host.run("/portal add fromconsole")
        assertEquals("Player not found!", Host.consoleMessages().last())
    }

    @Test
    fun `remove suggests names, deletes the portal and its file, and refuses unknown names and taken names`() {
        makePortal("Wrecker", "doomed", 90, listOf("op {player_name}"))
        // add refuses a name already in use.
        Host.run("Wrecker: /portal add doomed")
        assertEquals("A portal with this name already exists!", lastMessage("Wrecker"))
        val source = Host.player("Wrecker").method_5671()
        // Tab completion offers the existing portal names that match the typed prefix.
        val suggested = Host.server().method_3734().method_9235().getCompletionSuggestions("portal remove doo", source).join().list
        assertEquals(listOf("doomed"), suggested)

        Host.run("Wrecker: /portal remove doomed")
        assertEquals("Portal 'doomed' has been removed.", lastMessage("Wrecker"))
        assertFalse(File(folder, "doomed.json").exists())
        // Removing again finds nothing because the portal and its file are already gone.
        Host.run("Wrecker: /portal remove doomed")
        assertEquals("Portal not found!", lastMessage("Wrecker"))
    }

    @Test
    fun `reload and a server start read the saved portals again, skipping unknown worlds`() {
        makePortal("Archivist", "kept", 100, listOf("op {player_name}"))
        val file = File(folder, "kept.json")
        File(folder, "copied.json").writeText(file.readText().replace("\"kept\"", "\"copied\""))
        // copied.json differs only in its name and loads on reload. elsewhere.json also names a
        // world the server lacks, so reload skips it.
        File(folder, "elsewhere.json").writeText(file.readText().replace("\"kept\"", "\"elsewhere\"").replace("overworld", "nowhere"))
        Host.run("Archivist: /portal reload")
        assertEquals("Portals reloaded!", lastMessage("Archivist"))
        assertTrue(PortalHandler.getPortal("copied") != null)
        assertTrue(PortalHandler.getPortal("elsewhere") == null)

        // After the fresh boot Archivist is opped again, and kept is read back from its file with
        // its 4 blocks and still runs its command.
        Host.boot(false)
        Host.run("op Archivist")
        Host.run("Archivist: /portal list")
        assertTrue("kept (4 blocks)" in messages("Archivist"))
        assertTrue(PortalHandler.usePortal(Host.player("Visitor"), class_2338(101, 65, 0)))
        assertEquals("Made Visitor a server operator", Host.consoleMessages().last())
    }
}
