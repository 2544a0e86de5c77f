/*
 * Drives placing, inspecting, rotating, picking up and animating plushes through a booted host,
 * and fires the same Fabric use and attack callbacks that a click would. Each test gives a named
 * player a plush through ownerWithPlush, which adds a party Pokémon and runs /plush. It then
 * places the plush with place and finds the spawned entity with plushAt. Assertions read chat,
 * entity tags, tracked data and the owner's record file under pokeplushie_data/placed. All tests
 * share one server and world, so each uses its own player names and coordinates.
 */
package tech.zalretec.pebbles.pokeplushie

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.entity.pokemon.PoseType
import com.cobblemon.mod.common.pokemon.Pokemon
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1799
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_3222
import net.minecraft.class_3966
import net.minecraft.class_9334
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host

/** Placing and handling plushes: the game fires these Fabric events when a player clicks, so the tests fire them. */
class PokePlushiePlacementTest {
    /**
     * The host boots once before any test in the class, so every test runs against the same
     * server, world and data files.
     */
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            Host.bootForTest(false)
        }
    }

    /**
     * Read from the host on each access rather than cached.
     */
    private val world get() = Host.server().method_30002()
    /**
     * Text of the newest chat message the named player received; last() throws if the player has
     * received none.
     */
    private fun last(name: String) = Host.player(name).receivedMessages().last().string
    private fun tags(e: PokemonEntity) = e.method_5752()
    /**
     * Finds the plush by its block-centred position, so a placement at (3, 0) is found at x 3.5, z
     * 0.5. single throws on zero or several matches, which is why no two tests place at the same x
     * and z.
     */
    private fun plushAt(x: Int, z: Int) = world.method_27909().filterIsInstance<PokemonEntity>()
        .single { it.method_23317() == x + 0.5 && it.method_23321() == z + 0.5 }

    /** A player who bought a plush of a new party Pokémon; it lands in the selected (first empty) slot. */
    private fun ownerWithPlush(name: String, species: String = "pikachu level=12", setup: (Pokemon) -> Unit = {}): class_3222 {
        val player = Host.player(name)
        val party = Cobblemon.storage.getParty(player)
        party.add(PokemonProperties.parse(species).create().also(setup))
        // The slot given to /plush is one-based and points at the highest filled party index. With
        // only the new Pikachu at index 0 it runs /plush 1, and the second call in the first test,
        // which adds Eevee at index 1, runs /plush 2.
        Host.run("$name: /plush ${(0 until 6).last { party.get(it) != null } + 1}")
        return player
    }

    /**
     * Writes the stack into the player's selected slot and replaces whatever was held there, so
     * the next click uses it.
     */
    private fun hold(player: class_3222, stack: class_1799) = player.method_31548().field_7547.set(player.method_31548().field_7545, stack)

    /**
     * Uses the top face of the block at y 63, so a successful placement puts the plush one block
     * up at y 64, as the first test asserts.
     */
    private fun place(player: class_3222, x: Int, z: Int) = Host.useBlock(player, class_2338(x, 63, z), class_2350.field_11036)

    private fun use(player: class_3222, e: PokemonEntity, sneaking: Boolean = false): class_1269 {
        // The sneak flag is set before the callback fires because the handlers branch on it. The
        // flag stays on the player afterwards, so the default false also clears a sneak left by an
        // earlier call.
        player.method_5660(sneaking)
        // The hit result is built on the entity itself, so the handlers see a direct main-hand
        // click on the plush.
        return UseEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, e, class_3966(e))
    }

    @Test
    fun `placing a plush spawns the frozen plush entity, records it and uses up the item`() {
        val olly = ownerWithPlush("Olly")
        val plush = olly.method_5998(class_1268.field_5808)
        val pikachu = Cobblemon.storage.getParty(olly).get(0)!!
        // plush refers to the stack taken before placing, so its being empty afterwards shows that
        // placement shrank the held stack itself.
        assertEquals(class_1269.field_21466, place(olly, 3, 0))
        assertTrue(plush.method_7960())

        val e = plushAt(3, 0)
        // y 64 is one above the clicked block at 63, and level 12 comes from the "pikachu
        // level=12" properties.
        assertEquals(listOf(64.0, 90f, 12), listOf(e.method_23318(), e.method_36454(), e.pokemon.level))
        assertEquals("Pikachu Plushie", e.method_5797()!!.string)
        // pp_ax stores the anchor x with four decimals: block 3 plus 0.5 gives 3.5000. pp_owner
        // and pp_id tie the plush to the player's uuid and the party Pokémon's uuid.
        assertTrue(tags(e).containsAll(listOf("pokeplushie_plush", "pp_owner=${olly.method_5667()}", "pp_id=${pikachu.uuid}", "pp_ax=3.5000")))
        // The plush carries its own Pokémon with a fresh uuid, separate from the party member.
        assertFalse(e.pokemon.uuid == pikachu.uuid)
        assertEquals(listOf(0.5f, 0.35f, true), listOf(e.method_5841().method_12789(PokemonEntity.FREEZE_FRAME),
            e.method_5841().method_12789(PokemonEntity.SCALE_MODIFIER), e.method_5841().method_12789(PokemonEntity.UNBATTLEABLE)))
        // The owner's record file holds one line per placed plush. Its pipe-separated fields begin
        // with entity uuid, dimension, block x, y and z, species, and 0.
        val record = Files.readAllLines(Path.of("pokeplushie_data", "placed", "${olly.method_5667()}.dat")).single()
        assertTrue(record.startsWith("${e.method_5667()}|minecraft:overworld|3|64|0|Pikachu|0|"), record)

        ownerWithPlush("Olly", "eevee")
        // Filling the landing block at (5, 64, 0) makes the next placement fail its air check, and
        // the Eevee plush stays in hand with count 1.
        world.method_8501(class_2338(5, 64, 0), class_2246.field_10340.method_9564())
        assertEquals(class_1269.field_5814, place(olly, 5, 0))
        assertEquals("[Plush] Target isn't air", last("Olly"))
        assertEquals(1, olly.method_5998(class_1268.field_5808).method_7947())
        // A PlushieToken stack is not a plush, so the click gets a result different from both the
        // success and the refusal above.
        hold(olly, PlushieToken.createStack(1))
        assertEquals(class_1269.field_5811, place(olly, 6, 0))
    }

    @Test
    fun `hitting a plush is refused with the sneak hint`() {
        val olga = ownerWithPlush("Olga")
        place(olga, 3, 3)
        // The attack callback gets a null hit result, and the handler still refuses the hit with
        // the pickup hint.
        val result = AttackEntityCallback.EVENT.invoker().interact(olga, world, class_1268.field_5808, plushAt(3, 3), null)
        assertEquals(class_1269.field_5814, result)
        assertEquals("[Plush] Sneak + Right Click to pick up.", last("Olga"))
    }

    @Test
    fun `the inspector shows anyone the stats and the rotator turns it for its owner only`() {
        val owen = ownerWithPlush("Owen", "mew level=40") { it.ivs[Stats.SPEED] = 31; it.evs[Stats.HP] = 252 }
        place(owen, 3, 6)
        val e = plushAt(3, 6)
        val stranger = Host.player("Stan")
        hold(stranger, PlushInspectorTool.createStack())
        // The inspector works for a player who neither owns the plush nor is trusted by its owner.
        // It prints six lines, and the IVs and EVs left unset show as 0.
        use(stranger, e)
        assertEquals(listOf("[Plush] Mew (Lvl 40)", "Nickname: None | Form: Normal", "Nature: Hardy | Ability: Synchronize",
            "OT: Owen", "IVs: HP 0 Atk 0 Def 0 SpA 0 SpD 0 Spe 31", "EVs: HP 252 Atk 0 Def 0 SpA 0 SpD 0 Spe 0"),
            stranger.receivedMessages().takeLast(6).map { it.string })
        use(stranger, e, sneaking = true)
        assertEquals("[Plush] Release sneak to use this tool.", last("Stan"))

        hold(stranger, PlushRotatorTool.createStack())
        use(stranger, e)
        assertEquals("[Plush] Only the owner (or someone they trust) can rotate it.", last("Stan"))
        hold(owen, PlushRotatorTool.createStack())
        // The owner stands 5 blocks along +z from the plush at z 6.5. Rotating then gives yaw 0,
        // while the anchor tags keep the placement point 3.5, 64, 6.5.
        owen.method_5814(3.5, 64.0, 11.5)
        use(owen, e)
        assertEquals("[Plush] Rotated.", last("Owen"))
        assertEquals(0f, e.method_36454())
        assertTrue(tags(e).containsAll(listOf("pp_ax=3.5000", "pp_ay=64.0000", "pp_az=6.5000")))
    }

    @Test
    fun `sneak-use picks a plush up for the owner, trusted players and ops with the override armed`() {
        val opal = ownerWithPlush("Opal")
        place(opal, 3, 9)
        val e = plushAt(3, 9)
        val sam = Host.player("Sam")
        hold(sam, class_1799.field_8037)
        // Without sneaking, Sam's empty-hand use gets the same refusing result as the
        // stone-blocked placement.
        assertEquals(class_1269.field_5814, use(sam, e))
        use(sam, e, sneaking = true)
        assertEquals("[Plush] Only the owner (or someone they trust) can pick it up.", last("Sam"))
        Host.run("op Olaf")
        use(Host.player("Olaf"), e, sneaking = true)
        assertEquals("[Plush] Pickup blocked. Run /plush pickupoverride to arm admin pickup (one-time).", last("Olaf"))

        // Once Opal trusts Sam, his sneak-use removes the entity, and a plush item carrying name,
        // OT and level lands in his inventory.
        Host.run("Opal: /plush trust add Sam")
        use(sam, e, sneaking = true)
        assertEquals("[Plush] Picked up.", last("Sam"))
        assertTrue(e.method_31481() && world.method_27909().none { it === e })
        val back = sam.method_31548().field_7547.single { PlushNbt.isPlush(it) }
        assertEquals(listOf("Pikachu Plushie", "Opal", "12"), listOf(back.method_57824<net.minecraft.class_2561>(class_9334.field_49631)!!.string,
            PlushNbt.getString(back, "ot"), "${PlushNbt.getInt(back, "level")}"))
        // Pickup drops the plush's line, which leaves Opal's record file empty rather than
        // deleted.
        assertEquals(emptyList(), Files.readAllLines(Path.of("pokeplushie_data", "placed", "${opal.method_5667()}.dat")))

        // Sam places the plush he just picked up, so the op pickup below acts on a plush Sam owns.
        place(sam, 3, 12)
        Host.run("Olaf: /plush pickupoverride on")
        use(Host.player("Olaf"), plushAt(3, 12), sneaking = true)
        // One pickup uses up the override: the auto-disable notice comes before "Picked up.", and
        // isArmed is false afterwards.
        assertEquals(listOf("[Plush] Admin pickup override auto-disabled.", "[Plush] Picked up."),
            Host.player("Olaf").receivedMessages().takeLast(2).map { it.string })
        assertFalse(PlushAdminPickupOverride.isArmed(Host.player("Olaf").method_5667()))
    }

    @Test
    fun `animation tokens switch a plush's animation for its owner and are used up`() {
        val ona = ownerWithPlush("Ona")
        place(ona, 3, 15)
        val e = plushAt(3, 15)
        hold(ona, PlushAnimationToken.createStack(2))
        // Neither the sneak-use nor Sid's use with his own token consumes Ona's tokens: her count
        // only drops from 2 to 1 on the successful use.
        use(ona, e, sneaking = true)
        assertEquals("[Plush] Release sneak to use this token.", last("Ona"))
        use(Host.player("Sid").also { hold(it, PlushAnimationToken.createStack(1)) }, e)
        assertEquals("[Plush] Only the owner (or someone they trust) can change its animation state.", last("Sid"))

        use(ona, e)
        assertEquals("[Plush] Animations enabled.", last("Ona"))
        assertEquals(1, ona.method_5998(class_1268.field_5808).method_7947())
        // Enabling adds the animated, STAND pose and NONE motion tags and sets the freeze frame to
        // -1.
        assertTrue(tags(e).containsAll(listOf("pp_animated=1", "pp_pose=STAND", "pp_motion=NONE")))
        assertEquals(-1f, e.method_5841().method_12789(PokemonEntity.FREEZE_FRAME))

        // With this flag set, the remove token's count stays at 1 after use, unlike the enable
        // token's drop from 2 to 1 above.
        ona.method_31549().field_7477 = true
        hold(ona, PlushRemoveAnimationToken.createStack(1))
        use(ona, e)
        assertEquals("[Plush] Animations disabled.", last("Ona"))
        assertEquals(1, ona.method_5998(class_1268.field_5808).method_7947())
        // Disabling removes the pp_animated tag and the pp_ax anchor tag and restores the 0.5
        // freeze frame of a plain placed plush.
        assertTrue(tags(e).none { it.startsWith("pp_animated") || it.startsWith("pp_ax") })
        assertEquals(0.5f, e.method_5841().method_12789(PokemonEntity.FREEZE_FRAME))
    }

    @Test
    fun `the tick enforcer snaps a drifted plush back to its anchor`() {
        val otto = ownerWithPlush("Otto")
        place(otto, 3, 18)
        val e = plushAt(3, 18)
        // A drift of 0.1 on x and y from the anchor (3.5, 64) survives a tick untouched.
        e.method_5808(3.6, 64.1, 18.5, 45f, 0f)
        Host.tick(1)
        assertEquals(listOf(3.6, 64.1), listOf(e.method_23317(), e.method_23318()))
        // A full block of drift plus velocity is undone in one tick: position returns to the
        // anchor and velocity to zero, while yaw 45 is kept.
        e.method_5808(4.5, 64.0, 18.5, 45f, 0f)
        e.method_18799(class_243(1.0, 0.0, 0.0))
        Host.tick(1)
        assertEquals(listOf(3.5, 64.0, 18.5, 45.0), listOf(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454().toDouble()))
        assertEquals(class_243.field_1353, e.method_18798())
    }

    @Test
    fun `an animated plush loaded into the world gets its pose's motion back`() {
        val flyer = PokemonEntity(world, PokemonProperties.parse("mew").create())
        flyer.method_5814(20.5, 70.0, 20.5)
        // An entity that already carries the plush, animated and FLY tags when spawned gets
        // pp_motion=BOB, an anchor y of 70 and the FLY pose.
        listOf("pokeplushie_plush", "pp_animated=1", "pp_pose=FLY").forEach { flyer.method_5780(it) }
        world.method_8649(flyer)
        assertTrue(tags(flyer).containsAll(listOf("pp_motion=BOB", "pp_ay=70.0000")))
        assertEquals(PoseType.FLY, flyer.method_5841().method_12789(PokemonEntity.POSE_TYPE))
        Host.tick(3)
        // After 3 ticks the bob has lifted it between 0.12 and 0.24 above its anchor y of 70.
        assertTrue(flyer.method_23318() in 70.12..70.24, "y ${flyer.method_23318()}")

        val still = PokemonEntity(world, PokemonProperties.parse("mew").create())
        still.method_5814(22.5, 70.0, 20.5)
        // A plush without the animated tag gets no motion tag and stays at y 70.
        still.method_5780("pokeplushie_plush")
        world.method_8649(still)
        Host.tick(3)
        assertTrue(tags(still).none { it.startsWith("pp_motion") })
        assertEquals(70.0, still.method_23318())
    }
}
