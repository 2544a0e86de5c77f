/*
 * Exercises the /plush and /pokeplushie trees against one booted host. It covers tools, trust
 * lists, the admin pickup override, giving plushes and tokens, placed records, and the
 * one-plush-per-Pokemon lock with token-paid extras. Besides replies and inventory stacks, it
 * checks the files under pokeplushie_data and how they read and rewrite malformed lines. These are
 * <uuid>.dat with used Pokemon UUIDs, trust/<uuid>.dat with uuid|name lines, and placed/<uuid>.dat
 * with pipe-separated records.
 */
package tech.zalretec.pebbles.pokeplushie

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.item.PokemonItem
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_3222
import net.minecraft.class_9334
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host

class PokePlushieCommandsTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            Host.bootForTest(false)
        }
    }

    private fun last(name: String) = Host.player(name).receivedMessages().last().string
    /**
     * Keeps only the non-empty field_7547 entries in slot order, so destructuring and single() see
     * just the items given.
     */
    private fun stacks(name: String) = Host.player(name).method_31548().field_7547.filter { !it.method_7960() }
    /**
     * Reads the field_49631 component as text, and the !! makes a stack without it fail the test.
     */
    private fun nameOf(stack: class_1799) = stack.method_57824<net.minecraft.class_2561>(class_9334.field_49631)!!.string
    private fun file(vararg parts: String): Path = Path.of("pokeplushie_data", *parts)
    private fun party(player: class_3222, vararg props: String) = props.forEach {
        // Each property string is parsed, created and added to the party in the order given, so
        // the first string fills slot 1.
        Cobblemon.storage.getParty(player).add(PokemonProperties.parse(it).create())
    }

    @Test
    fun `tool gives the rotator and the inspector under both command names`() {
        Host.run("Tess: /plush tool rotate 3")
        assertEquals("You received Plush Rotator.", last("Tess"))
        Host.run("Tess: /pokeplushie tool inspect")
        assertEquals("You received Plush Inspector.", last("Tess"))
        val (rotator, inspector) = stacks("Tess")
        assertEquals(listOf("Plush Rotator", "3", "Plush Inspector", "1"),
            listOf(nameOf(rotator), "${rotator.method_7947()}", nameOf(inspector), "${inspector.method_7947()}"))
        assertTrue(PlushRotatorTool.isRotator(rotator) && !PlushRotatorTool.isRotator(inspector))
        Host.run("/plush tool rotate")
        // From the console the tool branch is not offered, so the word tool is parsed as the slot
        // number and fails.
        assertTrue(Host.consoleMessages().last().startsWith("Invalid integer 'tool'"))
    }

    @Test
    fun `trust adds, lists, removes and clears, refusing yourself`() {
        val bob = Host.player("Bob1")
        Host.run("Tina: /plush trust")
        // A bare trust call prints the usage as one message with newline-separated lines.
        assertEquals("[Plush] Usage:\n/plush trust add <player>\n/plush trust remove <player>\n/plush trust list\n/plush trust clear", last("Tina"))
        Host.run("Tina: /plush trust add Tina")
        assertEquals("[Plush] You can't trust yourself.", last("Tina"))
        Host.run("Tina: /plush trust add Bob1")
        assertEquals("[Plush] Trusted Bob1.", last("Tina"))
        // The owner's trust file holds one uuid|name line per trusted player.
        assertEquals(listOf("${bob.method_5667()}|Bob1"), Files.readAllLines(file("trust", "${Host.uuidOf("Tina")}.dat")))
        Host.run("Tina: /plush trust list")
        assertEquals(listOf("[Plush] Trusted players: 1", "#1 Bob1 ${bob.method_5667()}"),
            Host.player("Tina").receivedMessages().takeLast(2).map { it.string })
        Host.run("Tina: /plush trust remove Bob1")
        assertEquals("[Plush] Untrusted Bob1.", last("Tina"))
        Host.run("Tina: /plush trust remove Bob1")
        assertEquals("[Plush] Bob1 was not trusted.", last("Tina"))
        Host.run("Tina: /plush trust add Bob1")
        Host.run("Tina: /plush trust clear")
        assertEquals("[Plush] Cleared your trust list.", last("Tina"))
        Host.run("Tina: /plush trust list")
        // An empty list replies with (none) alone, and the file is left in place but empty.
        assertEquals("(none)", last("Tina"))
        assertEquals(emptyList(), Files.readAllLines(file("trust", "${Host.uuidOf("Tina")}.dat")))
    }

    @Test
    fun `pickupoverride toggles, sets and reports, for ops only`() {
        Host.run("Pete: /plush pickupoverride")
        // Without op the literal is hidden, so pickupoverride reaches the integer slot argument
        // and fails to parse.
        assertTrue(last("Pete").startsWith("Invalid integer 'pickupoverride'"))
        Host.run("op Pete")
        Host.run("Pete: /plush pickupoverride")
        // A bare call toggles the override, first to ON with a one-pickup auto-off and then to
        // OFF. The on, off and status forms set or report the state directly.
        assertEquals("[Plush] Admin pickup override: ON (auto-disables after 1 pickup)", last("Pete"))
        Host.run("Pete: /plush pickupoverride status")
        assertEquals("[Plush] Admin pickup override is ON.", last("Pete"))
        Host.run("Pete: /plush pickupoverride")
        assertEquals("[Plush] Admin pickup override: OFF", last("Pete"))
        Host.run("Pete: /plush pickupoverride on")
        Host.run("Pete: /plush pickupoverride off")
        Host.run("Pete: /plush pickupoverride status")
        assertEquals("[Plush] Admin pickup override is OFF.", last("Pete"))
    }

    @Test
    fun `give hands a plush of a species or a random pool species, and refuses unknown species`() {
        Host.run("op Gina")
        Host.run("Gina: /plush give Pikachu Gus shiny 7")
        // The recipient must be online, and a player the host has not created yet is not found.
        assertTrue(last("Gina").startsWith("No player was found"))
        Host.player("Gus")
        Host.run("Gina: /plush give Pikachu Gus shiny 7")
        assertEquals("[Plush] Gave Gus a Pikachu plush. ★", last("Gina"))
        assertEquals("[Plush] You received a Pikachu plush. ★", last("Gus"))
        val plush = stacks("Gus").single()
        assertEquals("Pikachu Plushie ★", nameOf(plush))
        // The shiny flag and the level are stored in the plush's data along with ot, which names
        // the recipient, not the giver.
        assertEquals(listOf("Pikachu", "7", "true", "Gus"), listOf(PlushNbt.getString(plush, "species"),
            "${PlushNbt.getInt(plush, "level")}", "${PlushNbt.getBool(plush, "shiny")}", PlushNbt.getString(plush, "ot")))
        // The plush's id entry equals the UUID of the Pokemon that the PokemonItem holds.
        assertEquals(PlushNbt.getString(plush, "id"), (plush.method_7909() as PokemonItem).getPokemon(plush)!!.uuid.toString())

        Host.run("Gina: /plush give missingno Gus")
        // A bare species name gets the cobblemon namespace before lookup, and the refusal shows
        // it.
        assertEquals("[Plush] Unknown/invalid species: cobblemon:missingno", last("Gina"))

        for ((pool, species) in listOf("ub" to setOf("Nihilego"), "paradox" to setOf("Great Tusk"),
            "legend" to setOf("Mewtwo", "Mew"), "normal" to setOf("Bulbasaur", "Pikachu", "Eevee"))) {
            // Four draws per pool only check that every result falls in that pool's expected set.
            repeat(4) {
                Host.run("Gina: /plush give random Gus $pool 3")
                val got = last("Gus").removePrefix("[Plush] You received a ").removeSuffix(" plush.")
                assertTrue(got in species, "$pool gave $got")
            }
        }
    }

    @Test
    fun `token commands give plushie, animation and remove-animation tokens`() {
        Host.run("op Tom")
        Host.player("Tia")
        Host.run("Tom: /plush token 3 Tia")
        assertEquals("Gave Tia 3 Plushie Token(s).", last("Tom"))
        assertEquals("You received 3 Plushie Token(s).", last("Tia"))
        Host.run("Tom: /plush animationtoken 2 Tia")
        assertEquals("You received 2 Animation Token(s).", last("Tia"))
        Host.run("Tom: /plush removeanimationtoken 1 Tia")
        assertEquals("Gave Tia 1 Remove Animation Token(s).", last("Tom"))
        assertEquals(listOf("Plushie Token x3", "Animation Token x2", "Remove Animation Token x1"),
            stacks("Tia").map { "${nameOf(it)} x${it.method_7947()}" })
        // countTokens counts only Plushie Tokens: 3, not the 6 items across all three token kinds.
        assertEquals(3, PlushieToken.countTokens(Host.player("Tia")))
        Host.run("Tia: /plush token 1 Tia")
        // Non-ops don't get the token literal, so it is parsed as a slot number.
        assertTrue(last("Tia").startsWith("Invalid integer 'token'"))
    }

    @Test
    fun `placed lists, teleports to, removes and clears a player's records read from their file`() {
        Host.run("op Paul")
        val cara = Host.player("Cara")
        Files.createDirectories(file("placed"))
        // Fields are uuid|dimension|x|y|z|species|shiny flag|last field. Listing drops the line
        // with an unreadable UUID and the one with too few fields. It keeps a bad dimension and a
        // non-number last field, shows a star for flag 1 and drops the minecraft: namespace.
        Files.write(file("placed", "${cara.method_5667()}.dat"), listOf(
            "${java.util.UUID.randomUUID()}|minecraft:overworld|10|64|-3|Pikachu|1|1700000000000",
            "not-a-uuid|minecraft:overworld|1|2|3|Eevee|0|1",
            "${java.util.UUID.randomUUID()}|minecraft:the_nether|1|2|3|Eevee|0|x",
            "${java.util.UUID.randomUUID()}|Bad Dim|1|2|3|Mew|0|5",
            "${java.util.UUID.randomUUID()}|minecraft:overworld|1|2",
        ))
        Host.run("Paul: /plush placed Cara")
        val lines = Host.player("Paul").receivedMessages().takeLast(4)
        assertEquals(listOf("[Plush] Placed plushies for Cara: 3", "#1 Pikachu ★ @ overworld [10, 64, -3]",
            "#2 Eevee @ the_nether [1, 2, 3]", "#3 Mew @ Bad Dim [1, 2, 3]"), lines.map { it.string })
        // At the end of this chain, the #1 line carries the tp command for its own index.
        assertEquals("/plush placed Cara tp 1", lines[1].method_10855().last().method_10866().method_10970().method_10844())

        Host.run("Paul: /plush placed Cara tp 1")
        assertEquals("[Plush] Teleported to #1 (Cara's Pikachu).", last("Paul"))
        val paul = Host.player("Paul")
        // The teleport lands at the block center one block up, so (10, 64, -3) becomes (10.5,
        // 65.0, -2.5).
        assertEquals(listOf(10.5, 65.0, -2.5), listOf(paul.method_23317(), paul.method_23318(), paul.method_23321()))
        Host.run("Paul: /plush placed Cara tp 2")
        // A valid but unloaded dimension and an invalid dimension id get different refusals, and
        // index 4 lies past the three records.
        assertEquals("[Plush] Dimension not loaded: minecraft:the_nether", last("Paul"))
        Host.run("Paul: /plush placed Cara tp 3")
        assertEquals("[Plush] Bad dimension id: Bad Dim", last("Paul"))
        Host.run("Paul: /plush placed Cara tp 4")
        assertEquals("[Plush] Invalid index.", last("Paul"))

        Host.run("Paul: /plush placed Cara remove 3")
        assertEquals("[Plush] Removed record #3 for Cara.", last("Paul"))
        val kept = Files.readAllLines(file("placed", "${cara.method_5667()}.dat"))
        // Removing #3 rewrites the file with only the remaining readable records, so both dropped
        // lines are gone as well.
        assertEquals(listOf("Pikachu", "Eevee"), kept.map { it.split('|')[5] })
        // The rewrite turns the unreadable last field x into 0.
        assertTrue(kept[1].endsWith("|minecraft:the_nether|1|2|3|Eevee|0|0"))
        Host.run("Paul: /plush placed Cara remove 3")
        assertEquals("[Plush] Invalid index.", last("Paul"))
        Host.run("Paul: /plush placed Cara clear")
        assertEquals("[Plush] Cleared all placed records for Cara.", last("Paul"))
        assertEquals(emptyList(), Files.readAllLines(file("placed", "${cara.method_5667()}.dat")))
    }

    @Test
    fun `slot buys one plush per Pokemon, then more only through a confirmed token`() {
        val ann = Host.player("Ann")
        Host.run("Ann: /plush 1")
        assertEquals("There is no Pokemon in that slot!", last("Ann"))
        party(ann, "pikachu level=12")
        val pikachu = Cobblemon.storage.getParty(ann).get(0)!!
        Host.run("Ann: /pokeplushie 1")
        assertEquals("Created a Pikachu plush!", last("Ann"))
        // The player's lock file holds one line per Pokemon UUID already used.
        assertEquals(listOf("${pikachu.uuid}"), Files.readAllLines(file("${ann.method_5667()}.dat")))
        assertEquals("Pikachu Plushie", nameOf(stacks("Ann").single()))

        Host.run("Ann: /plush 1")
        assertEquals("[Plush] You already made a plush for this Pikachu.", last("Ann"))
        Host.run("Ann: /plush 1 confirm")
        // Confirm acts only after a plain slot call has offered a token, and this one offered none
        // because no token was held.
        assertEquals("[Plush] Nothing to confirm for slot 1. Run /pokeplushie 1 first.", last("Ann"))

        ann.method_7270(PlushieToken.createStack(2))
        Host.run("Ann: /plush 1")
        assertEquals("[Plush] You already made a plush for this Pikachu. You have 2 Plushie Token(s). Type /pokeplushie 1 confirm to use 1 token.", last("Ann"))
        // Making the offer creates nothing, and the inventory still holds just the plush and the
        // token stack.
        assertEquals(2, stacks("Ann").size)
        Host.run("Ann: /plush 1 confirm")
        assertEquals("[Plush] Used 1 Plushie Token to create another Pikachu plush.", last("Ann"))
        assertEquals(1, PlushieToken.countTokens(ann))
        assertEquals(2, stacks("Ann").filter { PlushNbt.isPlush(it) }.sumOf { it.method_7947() })
        Host.run("Ann: /plush 1 confirm")
        // A successful confirm clears the pending offer, so a second confirm has nothing to act
        // on.
        assertTrue(last("Ann").startsWith("[Plush] Nothing to confirm for slot 1."))

        Host.run("Ann: /plush 1")
        ann.method_31548().field_7547.forEach { if (PlushieToken.isToken(it)) it.method_7939(0) }
        // The offer is made while tokens exist and the tokens are then emptied. Confirm checks
        // again and creates no plush.
        Host.run("Ann: /plush 1 confirm")
        assertEquals("[Plush] You don't have a Plushie Token anymore.", last("Ann"))
        assertEquals(2, stacks("Ann").filter { PlushNbt.isPlush(it) }.sumOf { it.method_7947() })
    }

    @Test
    fun `slot with a player lets ops inspect, get, give and reset the plush lock`() {
        Host.run("op Ada")
        val ben = Host.player("Ben")
        Host.run("Ada: /plush 2 Ben info")
        assertEquals("Ben has no Pokemon in slot 2.", last("Ada"))
        party(ben, "eevee", "mew level=30")
        Host.run("Ben: /plush 2 Ben info")
        // The player form is op-only, so a non-op's own name fails as an argument.
        assertTrue(last("Ben").startsWith("Incorrect argument for command"))
        Host.run("Ada: /plush 2 Ben info")
        // The lock is read for the Pokemon in the given slot, here the second, so the reply names
        // Mew.
        assertEquals("Ben has NOT yet used this Mew for a plush.", last("Ada"))
        Host.run("Ada: /plush 2 Ben reset")
        assertEquals("No plush record found for that Pokemon.", last("Ada"))
        Host.run("Ben: /plush 2")
        Host.run("Ada: /plush 2 Ben info")
        assertEquals("Ben HAS already used this Mew for a plush.", last("Ada"))

        Host.run("Ada: /plush 2 Ben get")
        assertEquals("You received a plush for Ben's Mew.", last("Ada"))
        // get hands the plush to the admin and records the admin as ot.
        assertEquals("Ada", PlushNbt.getString(stacks("Ada").single(), "ot"))
        Host.run("Ada: /plush 1 Ben give")
        assertEquals("Gave a plush for Eevee to Ben.", last("Ada"))
        assertEquals("An admin gave you a plush for your Eevee (slot 1).", last("Ben"))
        // give adds a slot 1 plush for the owner after the Mew plush the owner made earlier.
        assertEquals(listOf("Mew", "Eevee"), stacks("Ben").map { PlushNbt.getString(it, "species") })

        Host.run("Ada: /plush 2 Ben reset")
        assertEquals("Reset plush lock for Mew in slot 2 for Ben.", last("Ada"))
        assertEquals("Your plush lock for this Mew has been reset by an admin.", last("Ben"))
        // Reset removes the Pokemon's UUID from the owner's lock file, here leaving it empty, so
        // the owner can make a plush again.
        assertEquals(emptyList(), Files.readAllLines(file("${ben.method_5667()}.dat")))
        Host.run("Ben: /plush 2")
        assertEquals("Created a Mew plush!", last("Ben"))
    }

    @Test
    fun `trust and plush files written earlier are read back by their line rules`() {
        val id = { n: Int -> "00000000-0000-0000-0000-00000000000$n" }
        val kim = Host.player("Kim")
        Files.createDirectories(file("trust"))
        Files.write(file("trust", "${Host.uuidOf("Tara")}.dat"),
            listOf("${id(1)}|Zed|x", id(2), "junk line", "", "${id(3)}|amy", "${id(3)}|Abe"))
        Host.run("Tara: /plush trust list")
        // Reading keeps three entries. Junk and blank lines are dropped, a bare uuid uses itself
        // as the name, and text after the first bar stays in the name. For a repeated uuid the
        // later line wins, and entries come out in ascending name order here.
        assertEquals(listOf("[Plush] Trusted players: 3", "#1 ${id(2)} ${id(2)}", "#2 Abe ${id(3)}", "#3 Zed|x ${id(1)}"),
            Host.player("Tara").receivedMessages().takeLast(4).map { it.string })
        Host.run("Tara: /plush trust add Kim")
        // Adding a player rewrites the whole file from the parsed entries in the same name order,
        // and Zed|x is written as Zedx.
        assertEquals(listOf("${id(2)}|${id(2)}", "${id(3)}|Abe", "${kim.method_5667()}|Kim", "${id(1)}|Zedx"),
            Files.readAllLines(file("trust", "${Host.uuidOf("Tara")}.dat")))

        val dora = Host.player("Dora")
        party(dora, "pikachu")
        Files.write(file("${dora.method_5667()}.dat"), listOf("not-a-uuid", "${Cobblemon.storage.getParty(dora).get(0)!!.uuid}"))
        Host.run("Dora: /plush 1")
        // The unparsable first line is skipped, while the valid UUID still locks the Pokemon, so
        // no plush is made.
        assertEquals("[Plush] You already made a plush for this Pikachu.", last("Dora"))
        assertEquals(emptyList(), stacks("Dora"))
    }
}
