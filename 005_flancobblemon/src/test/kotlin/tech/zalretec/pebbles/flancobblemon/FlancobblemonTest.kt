/*
 * Creates Flan claims in the overworld and fires the spawn and right-click-block events directly.
 * The tests check that the listener cancels an event according to the global permission of the
 * claim at the event's position. The claims lie far apart in x, so each check falls in exactly one
 * claim or none.
 */
package tech.zalretec.pebbles.flancobblemon

import com.cobblemon.mod.common.CobblemonBlocks
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.platform.events.PlatformEvents
import com.cobblemon.mod.common.platform.events.RightClickBlockEvent
import com.cobblemon.mod.common.pokemon.Pokemon
import io.github.flemmli97.flan.claim.ClaimStorage
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2960
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host

class FlancobblemonTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            Host.bootForTest(false)
        }
    }

    private val world get() = Host.server().method_30002()

    /** A 16 by 16 claim from (x, 0, z) up, with the permission set when a value is given. */
    private fun claim(x: Int, z: Int, perm: String, on: Boolean?) {
        // Corners x..x+15 and z..z+15 give a 16 by 16 footprint. A null value sets no permission,
        // so the claim keeps its default.
        val claim = ClaimStorage.get(world).createClaim(class_2338(x, 0, z), class_2338(x + 15, 0, z + 15))
        if (on != null) claim.setGlobalPerm(class_2960.method_60654(perm), on)
    }

    @Test
    fun `a spawn is cancelled only inside a claim that forbids it`() {
        val perm = "flancobblemon:pokemon_spawn"
        claim(0, 0, perm, true)
        claim(100, 0, perm, false)
        claim(200, 0, perm, null)
        fun cancelled(x: Double): Boolean {
            val pokemon = PokemonEntity(world, Pokemon())
            pokemon.method_5814(x, 64.0, 5.5)
            val event = SpawnEvent(pokemon)
            CobblemonEvents.POKEMON_ENTITY_SPAWN.emit(event)
            return event.isCanceled
        }
        // Only x 5.5 lies inside the claim set to true (0..15). 105.5 is in the false claim, 205.5
        // is in the unset one, and 50.5 is in no claim.
        assertTrue(cancelled(5.5))
        assertFalse(cancelled(50.5))
        assertFalse(cancelled(105.5))
        assertFalse(cancelled(205.5))
    }

    @Test
    fun `right-clicking a display case is cancelled only inside a claim that forbids it`() {
        val perm = "flancobblemon:display_case"
        claim(0, 1000, perm, true)
        claim(100, 1000, perm, false)
        fun cancelled(x: Int, block: class_2248): Boolean {
            // z 1005 falls inside both claims' z range of 1000..1015, so x alone decides which
            // claim applies.
            val pos = class_2338(x, 64, 1005)
            world.method_8501(pos, block.method_9564())
            val event = RightClickBlockEvent(Host.player("Ash"), pos)
            PlatformEvents.RIGHT_CLICK_BLOCK.emit(event)
            return event.isCanceled
        }
        assertTrue(cancelled(5, CobblemonBlocks.DISPLAY_CASE))
        // This is the same claim as x 5 but a different block, class_2246.field_10340, and only
        // the display case is cancelled.
        assertFalse(cancelled(6, class_2246.field_10340))
        assertFalse(cancelled(50, CobblemonBlocks.DISPLAY_CASE))
        assertFalse(cancelled(105, CobblemonBlocks.DISPLAY_CASE))
    }
}
