/*
 * Checks the server-side content against one shared host, booted once per class without the
 * client. It covers registrations, block behaviour, block entities, items and the wormhole entity.
 * Every test works in the ultraspace world at its own coordinates (10, 20, 30 and so on, up to 100
 * and -500), so placed blocks and spawned entities do not meet across tests. Tests that swap a
 * hook or setting in UltraBehaviors put it back in a finally block, because the host and its
 * objects live for the whole class.
 */
package tech.zalretec.pebbles.ultraspace

import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.minecraft.class_1268
import net.minecraft.class_1707
import net.minecraft.class_1747
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_2457
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3965
import net.minecraft.class_5321
import net.minecraft.class_5620
import net.minecraft.class_5819
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_9334
import net.minecraft.class_1799
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host
import tech.zalretec.pebbles.ultraspace.block.BeastChestBlockEntity
import tech.zalretec.pebbles.ultraspace.block.EggBlock
import tech.zalretec.pebbles.ultraspace.block.EggBlockEntity
import tech.zalretec.pebbles.ultraspace.block.EggPhase
import tech.zalretec.pebbles.ultraspace.block.GlassCoralBlock
import tech.zalretec.pebbles.ultraspace.block.LiveCableBlock
import tech.zalretec.pebbles.ultraspace.block.SignalScreenBlock
import tech.zalretec.pebbles.ultraspace.block.TurquoiseClusterBlock
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks
import tech.zalretec.pebbles.ultraspace.common.UltraBehaviors
import tech.zalretec.pebbles.ultraspace.common.UltraExposurePayload
import tech.zalretec.pebbles.ultraspace.common.UltraPresencePayload
import tech.zalretec.pebbles.ultraspace.common.TornadoEndPayload
import tech.zalretec.pebbles.ultraspace.common.TornadoStatePayload
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmor
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmorTier2
import tech.zalretec.pebbles.ultraspace.item.UltraspaceItems
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntities

class UltraspaceContentTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            // false is the flag the client test passes as true, so this run has no client side.
            Host.bootForTest(false)
        }

        /**
         * Spells out the namespace that BuildConfig.MOD_ID supplies at runtime. It is the same one
         * that names main.json's folder and the default world id "jornadas-ultraspace:ultraspace".
         */
        private fun id(path: String) = class_2960.method_60655("jornadas-ultraspace", path)

        /**
         * Looked up on every access rather than cached. The !! makes a missing ultraspace world
         * fail the test at once.
         */
        private val world: class_3218
            get() = Host.server().method_3847(class_5321.method_29179(class_7924.field_41223, id("ultraspace")))!!
    }

    /**
     * Sets the block's default state with flag 3, the same flag the tests use to clear supports.
     * The later "breaks without support" asserts depend on the reaction this call causes.
     */
    private fun place(pos: class_2338, block: net.minecraft.class_2248) = world.method_8652(pos, block.method_9564(), 3)

    /** The player uses a block item from the main hand on a face of a block. */
    private fun useItemOn(name: String, item: net.minecraft.class_1792, pos: class_2338, side: class_2350) {
        // The player is moved into the ultraspace world first, so the use happens there, with the
        // item in the main hand.
        val player = Host.player(name)
        player.method_51502(world)
        player.method_6122(class_1268.field_5808, class_1799(item))
        // The hit is at the centre of pos on the given side. The coral test then reads the placed
        // block at the neighbour on that side.
        player.method_5998(class_1268.field_5808).method_7981(class_1838(player, class_1268.field_5808, class_3965(class_243.method_24953(pos), side, pos, false)))
    }

    @Test
    fun `start writes main json and registers all content once`() {
        // Relative to the test's working directory. This matches UltraspaceConfigs resolving
        // configDir/MOD_ID/main.json there. The string check expects Gson's pretty-printed form:
        // key, colon, one space, quoted value.
        val main = Path.of("config/jornadas-ultraspace/main.json")
        assertTrue(Files.readString(main).contains("\"ultraspaceWorldId\": \"jornadas-ultraspace:ultraspace\""))
        assertNotNull(Host.server().method_3847(class_5321.method_29179(class_7924.field_41223, id("ultraspace"))))

        val blocks = class_7923.field_41175.method_10235().filter { it.method_12836() == "jornadas-ultraspace" }
        // Sixteen blocks in the namespace. Each must have an item under the same id, and that item
        // must be a class_1747.
        assertEquals(16, blocks.size)
        for (block in blocks) assertIs<class_1747>(class_7923.field_41178.method_10223(block))
        for (path in listOf("beast_chest", "egg_block")) assertNotNull(class_7923.field_41181.method_10223(id(path)))
        for (item in listOf("cosmic_shard", "ultra_wormhole_charge", "ultra_suit_helmet", "ultra_suit_boots_2")) {
            assertTrue(class_7923.field_41178.method_10250(id(item)), item)
        }
        assertTrue(class_7923.field_48976.method_10250(id("ultra_suit")) && class_7923.field_48976.method_10250(id("ultra_suit_2")))
        assertEquals(class_5620.field_27782, class_5620.field_27776.comp_1982()[UltraSuitArmorTier2.HELMET])
        assertEquals(class_5620.field_27782, class_5620.field_27776.comp_1982()[UltraSuitArmor.BOOTS])
        assertTrue(class_7923.field_41172.method_10250(id("music.ultraspace")))
        assertEquals(WormholeEntities.WORMHOLE, class_7923.field_41177.method_10223(id("wormhole")))
        // Each of the four server-to-client payload ids must be accepted by the playS2C registry.
        // Otherwise the call fails the test.
        for (payload in listOf(UltraPresencePayload.ID, UltraExposurePayload.ID, TornadoStatePayload.ID, TornadoEndPayload.ID)) {
            PayloadTypeRegistry.playS2C().type(payload.id())
        }

        // A second onInitialize must add nothing. The block count has to stay at 16, which is what
        // "registers all content once" means here.
        UltraspaceMod.onInitialize()
        assertEquals(16, class_7923.field_41175.method_10235().count { it.method_12836() == "jornadas-ultraspace" })
    }

    @Test
    fun `turquoise cluster ages only on ultra stone and breaks without support`() {
        // Seed 7 makes the 200 rounds of random ticks repeatable from run to run.
        val random = class_5819.method_43049(7)
        val onStone = class_2338(10, 70, 10)
        place(onStone.method_10074(), UltraBlocks.ULTRA_STONE)
        place(onStone, UltraBlocks.TURQUOISE_CLUSTER)
        val onOther = class_2338(12, 70, 10)
        place(onOther.method_10074(), UltraBlocks.HULL_PLATING)
        place(onOther, UltraBlocks.TURQUOISE_CLUSTER)
        repeat(200) {
            for (pos in listOf(onStone, onOther)) {
                val state = world.method_8320(pos)
                // Random ticks are delivered by hand. A state gets one only while method_26229
                // says it takes them, so a cluster that stops taking ticks at its last age is left
                // alone.
                if (state.method_26229()) state.method_26199(world, pos, random)
            }
        }
        // After 200 rounds the cluster on ultra stone has reached MAX_AGE and gives light 12. The
        // cluster on hull plating never left age 0.
        assertEquals(TurquoiseClusterBlock.MAX_AGE, world.method_8320(onStone).method_11654(TurquoiseClusterBlock.AGE))
        assertEquals(12, world.method_8320(onStone).method_26213())
        assertEquals(0, world.method_8320(onOther).method_11654(TurquoiseClusterBlock.AGE))

        // Replacing the stone under the cluster must leave the cluster's own position passing
        // method_26215, meaning the cluster broke.
        world.method_8652(onStone.method_10074(), class_2246.field_10124.method_9564(), 3)
        assertTrue(world.method_8320(onStone).method_26215())
    }

    @Test
    fun `live cable takes power from wire and cables at one less and glows while powered`() {
        val wire = class_2338(20, 70, 20)
        val first = wire.method_10078()
        val second = first.method_10078()
        place(first, UltraBlocks.LIVE_CABLE)
        place(second, UltraBlocks.LIVE_CABLE)
        // Wire at power 15 feeds the first cable 14, and that cable feeds the second 13. That is
        // one less per step (15 → 14 → 13). At 13 the second cable gives light 12.
        world.method_8652(wire, class_2246.field_10091.method_9564().method_11657(class_2457.field_11432, 15), 3)
        assertEquals(14, world.method_8320(first).method_11654(LiveCableBlock.POWER))
        assertEquals(13, world.method_8320(second).method_11654(LiveCableBlock.POWER))
        assertEquals(12, world.method_8320(second).method_26213())

        // Clearing the wire drops the second cable to power 0 and light 0. The two cables do not
        // keep each other powered once the source is gone.
        world.method_8652(wire, class_2246.field_10124.method_9564(), 3)
        assertEquals(0, world.method_8320(second).method_11654(LiveCableBlock.POWER))
        assertEquals(0, world.method_8320(second).method_26213())
    }

    @Test
    fun `sinew moss cancels fall damage and bounces a fast fall`() {
        val player = Host.player("Faller")
        val moss = UltraBlocks.SINEW_MOSS
        // The same 12f fall on both blocks. Moss leaves health at 20. Hull plating takes it to 11,
        // so any damage seen comes from the block and not from the player.
        moss.method_9554(world, moss.method_9564(), class_2338(0, 60, 0), player, 12f)
        assertEquals(20f, player.method_6032())
        UltraBlocks.HULL_PLATING.method_9554(world, UltraBlocks.HULL_PLATING.method_9564(), class_2338(0, 60, 0), player, 12f)
        assertEquals(11f, player.method_6032())

        // Falling fast at -0.5, the moss turns the vertical speed into +0.2 and keeps the sideways
        // 0.1. A slow fall at -0.15 is stopped at 0.0 rather than bounced.
        player.method_18800(0.1, -0.5, 0.0)
        moss.method_9502(world, player)
        assertEquals(0.2, player.method_18798().field_1351, 1e-9)
        assertEquals(0.1, player.method_18798().field_1352, 1e-9)
        player.method_18800(0.0, -0.15, 0.0)
        moss.method_9502(world, player)
        assertEquals(0.0, player.method_18798().field_1351, 1e-9)
    }

    @Test
    fun `glass coral sits on the clicked face and breaks when its support goes`() {
        val wall = class_2338(30, 70, 30)
        place(wall, UltraBlocks.HULL_PLATING)
        // Clicking side field_11034 of the wall puts the coral on the neighbour at that side, with
        // FACING equal to the clicked side.
        useItemOn("Coral", UltraBlocks.GLASS_CORAL.method_8389(), wall, class_2350.field_11034)
        val coral = wall.method_10078()
        assertEquals(class_2350.field_11034, world.method_8320(coral).method_11654(GlassCoralBlock.FACING))

        // A block set on top of the wall is not the coral's support, so the coral stays. Only
        // clearing the wall it sits on breaks it.
        world.method_8652(wall.method_10084(), UltraBlocks.ULTRA_STONE.method_9564(), 3)
        assertFalse(world.method_8320(coral).method_26215())
        world.method_8652(wall, class_2246.field_10124.method_9564(), 3)
        assertTrue(world.method_8320(coral).method_26215())
    }

    @Test
    fun `signal screen faces the placer`() {
        val floor = class_2338(40, 70, 40)
        place(floor, UltraBlocks.HULL_PLATING)
        val player = Host.player("Screen")
        // With yaw 90 the screen placed on the floor's top face gets FACING field_11034. The
        // placer's yaw, not the clicked face, sets it.
        player.method_36456(90f)
        useItemOn("Screen", UltraBlocks.SIGNAL_SCREEN.method_8389(), floor, class_2350.field_11036)
        assertEquals(class_2350.field_11034, world.method_8320(floor.method_10084()).method_11654(SignalScreenBlock.FACING))
    }

    @Test
    fun `beast chest opens 27 slots, rolls once and keeps items and the flag through save and load`() {
        val pos = class_2338(50, 70, 50)
        place(pos, UltraspaceBlocks.BEAST_CHEST)
        val player = Host.player("Looter")
        player.method_51502(world)
        // The looter stands on top of the chest, at its centre, when it is opened.
        player.method_5814(50.5, 71.0, 50.5)
        var rolls = 0
        // The hook replaces the loot roll. It counts its calls and puts a cosmic shard in slot 3,
        // so the test sees both how often it ran and that its result stayed.
        UltraBehaviors.rollBeastChest = { rolls++; it.method_5447(3, UltraspaceItems.COSMIC_SHARD.method_7854()) }
        try {
            val state = world.method_8320(pos)
            // Opening the chest triggers the first roll and opens a 27-slot menu for the player.
            state.method_26204().method_55766(state, world, pos, player, class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false))
            val menu = assertIs<class_1707>(player.field_7512)
            assertEquals(27, menu.method_7629().method_5439())
            val chest = world.method_8321(pos) as BeastChestBlockEntity
            assertEquals("Beast Chest", chest.method_5476().string)
            // Slot 5 is filled after the roll, as a player would, so the save must keep items that
            // did not come from the roll.
            chest.method_5447(5, UltraspaceItems.ULTRA_WORMHOLE_CHARGE.method_7854())

            // The saved data is loaded into a fresh entity at the same position, with the world's
            // registry access on both sides.
            val saved = chest.method_38242(world.method_30349())
            val loaded = BeastChestBlockEntity(pos, state)
            loaded.method_58690(saved, world.method_30349())
            assertEquals(UltraspaceItems.COSMIC_SHARD, loaded.method_5438(3).method_7909())
            assertEquals(UltraspaceItems.ULTRA_WORMHOLE_CHARGE, loaded.method_5438(5).method_7909())
            // The loaded chest must not roll again. rolls stays at 1 because the rolled flag came
            // back with the items.
            loaded.ensureRolled()
            assertEquals(1, rolls)
        } finally {
            UltraBehaviors.rollBeastChest = null
        }
    }

    @Test
    fun `the egg block's phase sets its light, and a saved egg reloads with its boss but not mid-hatch`() {
        val egg = UltraspaceBlocks.EGG_BLOCK.method_9564()
        // The phase alone sets the light: 7 in the default state, 12 when STIRRING, 0 when
        // DORMANT.
        assertEquals(7, egg.method_26213())
        assertEquals(12, egg.method_11657(EggBlock.PHASE, EggPhase.STIRRING).method_26213())
        assertEquals(0, egg.method_11657(EggBlock.PHASE, EggPhase.DORMANT).method_26213())

        val pos = class_2338(60, 70, 60)
        world.method_8652(pos, egg, 3)
        val entity = world.method_8321(pos) as EggBlockEntity
        entity.bossId = "kartana"
        entity.phase = EggPhase.STIRRING
        // A STIRRING egg saved and reloaded comes back READY with its boss id, so a reload never
        // resumes a hatch halfway.
        val reloaded = EggBlockEntity(pos, egg)
        reloaded.method_58690(entity.method_38242(world.method_30349()), world.method_30349())
        assertEquals("kartana", reloaded.bossId)
        assertEquals(EggPhase.READY, reloaded.phase)
        // Loading again into the same reloaded object overwrites its phase. DORMANT survives as
        // DORMANT.
        entity.phase = EggPhase.DORMANT
        reloaded.method_58690(entity.method_38242(world.method_30349()), world.method_30349())
        assertEquals(EggPhase.DORMANT, reloaded.phase)
    }

    @Test
    fun `shards and charges put back a changed name or lore on inventory tick`() {
        val player = Host.player("Holder")
        val shard = UltraspaceItems.COSMIC_SHARD.method_7854()
        val charge = UltraspaceItems.ULTRA_WORMHOLE_CHARGE.method_7854()
        // The defaults are read from fresh stacks before the shard is renamed and the charge's
        // lore is removed.
        val defaultName = shard.method_57824<class_2561>(class_9334.field_50239)
        val defaultLore = charge.method_57824<Any>(class_9334.field_49632)
        shard.method_57379(class_9334.field_50239, class_2561.method_43470("Renamed"))
        charge.method_57381<Any>(class_9334.field_49632)
        player.method_31548().method_5447(0, shard)
        player.method_31548().method_5447(1, charge)
        // A single inventory tick must put both back.
        player.method_31548().method_7381()
        assertEquals(defaultName, shard.method_57824<class_2561>(class_9334.field_50239))
        assertEquals(defaultLore, charge.method_57824<Any>(class_9334.field_49632))
    }

    @Test
    fun `a wormhole is used up by the first player touching it after 20 ticks and expires after its lifetime`() {
        val player = Host.player("Traveller")
        player.method_51502(world)
        player.method_5814(100.0, 64.0, 100.0)
        // The wormhole is spawned on the player. It survives 20 ticks and is removed on the 21st.
        // The host's particle log then shows one burst of 50 field_11214 particles.
        val touched = WormholeEntities.WORMHOLE.method_5883(world)!!
        touched.method_5814(100.0, 64.0, 100.0)
        world.method_8649(touched)
        Host.tick(20)
        assertFalse(touched.method_31481())
        Host.tick(1)
        assertTrue(touched.method_31481())
        assertTrue(world.sentParticles().contains("field_11214 x50"))

        val ttl = UltraBehaviors.wormholeTtlSeconds
        // A 2-second lifetime at 20 ticks a second is 40 ticks. The wormhole far from any player
        // is still there after 39 ticks and gone on the 40th. The old value is restored in
        // finally.
        UltraBehaviors.wormholeTtlSeconds = 2
        try {
            val alone = WormholeEntities.WORMHOLE.method_5883(world)!!
            alone.method_5814(-500.0, 64.0, -500.0)
            world.method_8649(alone)
            Host.tick(39)
            assertFalse(alone.method_31481())
            Host.tick(1)
            assertTrue(alone.method_31481())
        } finally {
            UltraBehaviors.wormholeTtlSeconds = ttl
        }
    }
}
