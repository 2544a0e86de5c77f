/*
 * Exercises the ultraspace world generation end to end against one booted server: setpiece, egg
 * and flora features, the radial and sector density functions, landmark structures and their visit
 * reporting, the debug commands worldinfo, worldscan and worldbench, and the megalo tower painter.
 * The companion boots the server once with worldScale 0.5, and every test then shares the same
 * ultraspace world and the player Ash, so each test builds on its own coordinates to stay clear of
 * the others. Blocks are set directly to shape the ground before a feature, structure or command
 * runs, and the result is read back from the world, from the messages Ash received or from the
 * server log.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents
import net.minecraft.class_1923
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2960
import net.minecraft.class_3031
import net.minecraft.class_3037
import net.minecraft.class_3195
import net.minecraft.class_3218
import net.minecraft.class_3449
import net.minecraft.class_5321
import net.minecraft.class_5819
import net.minecraft.class_5821
import net.minecraft.class_6910
import net.minecraft.class_7923
import net.minecraft.class_7924
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.Host
import tech.zalretec.pebbles.ultraspace.block.EggBlock
import tech.zalretec.pebbles.ultraspace.block.EggBlockEntity
import tech.zalretec.pebbles.ultraspace.block.EggPhase
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks
import tech.zalretec.pebbles.ultraspace.block.UltraEggFeatureConfig
import tech.zalretec.pebbles.ultraspace.client.sky.TowerTarget
import tech.zalretec.pebbles.ultraspace.contracts.ContractHooks
import tech.zalretec.pebbles.ultraspace.progression.SurveySources
import tech.zalretec.pebbles.ultraspace.worldgen.flora.UltraFloraConfig

class UltraspaceWorldgenTest {
    companion object {
        /** Ash is the client's player, an operator standing in the ultraspace world; main.json sets worldScale 0.5. */
        @JvmStatic
        @BeforeAll
        fun boot() {
            // The config map is written before startup, so the 0.5 scale is in force for every
            // test; the distances asserted below (300, 600, 1200, 2400) all follow from it.
            Host.bootForTest(true, mapOf("config/jornadas-ultraspace/main.json" to """{ "worldScale": 0.5 }"""))
            Host.player("Ash").method_51502(world)
            Host.run("op Ash")
        }

        private fun id(path: String) = class_2960.method_60655("jornadas-ultraspace", path)

        /**
         * Looked up on every access rather than cached, and the !! makes any use fail at once if
         * the ultraspace dimension did not register.
         */
        private val world: class_3218
            get() = Host.server().method_3847(class_5321.method_29179(class_7924.field_41223, id("ultraspace")))!!

        private fun blockId(block: class_2248) = class_7923.field_41175.method_10221(block).toString()
    }

    /**
     * Flag 3 is passed with the default state of the block; the helpers and tests use this to lay
     * ground and probes by hand.
     */
    private fun place(pos: class_2338, block: class_2248) = world.method_8652(pos, block.method_9564(), 3)

    private fun json(text: String) = JsonParser.parseString(text)

    /** Ash, moved to the position, runs the command; answers the texts Ash received for it. */
    private fun ash(command: String, x: Int = 0, y: Int = 64, z: Int = 0, moved: Boolean = true): List<String> {
        val ash = Host.player("Ash")
        if (moved) ash.method_5814(x + 0.5, y.toDouble(), z + 0.5)
        val before = ash.receivedMessages().size
        Host.run("Ash: $command")
        return ash.receivedMessages().drop(before).map { it.string }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <C : class_3037> place(feature: String, origin: class_2338, config: C, seed: Long = 1) =
        (class_7923.field_41144.method_10223(id(feature)) as class_3031<C>).method_13151(
            class_5821(world, world.method_14178().method_12129(), class_5819.method_43049(seed), origin, config),
        )

    /**
     * Counts matching blocks in a cube of side 2r+1 around the centre, so r 12 scans 25 by 25 by
     * 25 blocks.
     */
    private fun count(block: class_2248, center: class_2338, r: Int): Int {
        var n = 0
        for (x in -r..r) for (y in -r..r) for (z in -r..r) if (world.method_8320(center.method_10069(x, y, z)).method_27852(block)) n++
        return n
    }

    /** The landmark of that kind generated in the chunk, on ground at y 63 under its nine probe columns. */
    private fun landmark(kind: String, chunkX: Int, chunkZ: Int, spread: Int = 0): class_3449 {
        val spec = Landmarks.spec(kind)!!
        val chunk = class_1923(chunkX, chunkZ)
        // The nine probe columns sit spec.probe blocks apart at heights 63 + (dx + dz) * spread,
        // so with spread 6 the corners run from y 51 to 75 (24 blocks apart) and with spread 5
        // from 53 to 73 (20 blocks).
        for (dx in -1..1) for (dz in -1..1) {
            place(class_2338(chunk.method_33940() + dx * spec.probe, 63 + (dx + dz) * spread, chunk.method_33942() + dz * spec.probe), UltraBlocks.ULTRA_STONE)
        }
        val structure = world.method_30349().method_30530<class_3195>(class_7924.field_41246).method_10223(id("landmark_$kind"))!!
        return world.method_14178().method_12129().generateStructure(world, structure, chunk)
    }

    @Test
    fun `the setpiece feature builds each shape from its config and warns once of an unknown shape`() {
        fun config(shape: String) = UltraSetpieceConfig.CODEC.parse(JsonOps.INSTANCE, json(
            """{"shape": "$shape", "primary": {"type": "minecraft:simple_state_provider", "state": {"Name": "${blockId(UltraBlocks.ULTRA_STONE)}"}},
               "min_height": 6, "max_height": 6, "radius": 2, "accent_chance": 0}""",
        )).getOrThrow()
        // Each shape gets its own site 40 blocks along x on plating at y 69, so the count of
        // radius 12 around one origin never reaches the neighbouring shape.
        for ((i, shape) in UltraSetpieceFeature.SHAPES.withIndex()) {
            val origin = class_2338(i * 40, 70, 300)
            place(origin.method_10074(), UltraBlocks.HULL_PLATING)
            assertTrue(place("setpiece", origin, config(shape)), shape)
            assertTrue(count(UltraBlocks.ULTRA_STONE, origin, 12) > 0, shape)
        }
        // The monolith: rows 0 to 3 are 5x5, rows 4 and 5 are 3x3, and 24 foot columns of 5 run down from y 69.
        assertEquals(4 * 25 + 2 * 9 + 24 * 5, count(UltraBlocks.ULTRA_STONE, class_2338(0, 70, 300), 12))

        val floating = class_2338(0, 90, 340)
        // With no block placed under y 90, the monolith must refuse and leave nothing behind.
        assertFalse(place("setpiece", floating, config("monolith")))
        assertEquals(0, count(UltraBlocks.ULTRA_STONE, floating, 8))
        val unknown = class_2338(40, 70, 340)
        place(unknown.method_10074(), UltraBlocks.HULL_PLATING)
        // The unknown shape is tried twice while the log must hold the warning only once, so the
        // warning is issued a single time however often the shape is met.
        assertFalse(place("setpiece", unknown, config("tower")))
        assertFalse(place("setpiece", unknown, config("tower")))
        assertEquals(1, Host.logs().count { it.contains("unknown setpiece shape tower, known shapes are [monolith, boulder,") })
    }

    @Test
    fun `the egg feature lays a plinth, a ready egg with its boss and the beam, and keeps away from another egg`() {
        val config = UltraEggFeatureConfig.CODEC.parse(JsonOps.INSTANCE, json(
            """{"boss_id": "nihilego", "plinth": {"Name": "${blockId(UltraBlocks.HULL_PLATING)}"}, "beam_heights": [5, 0, 9], "plinth_radius": 1}""",
        )).getOrThrow()
        val origin = class_2338(600, 70, 600)
        // Ground runs from x 590 to 620, so the egg sites 8 and 9 blocks east both stand on stone
        // and only their distance from the first egg decides the outcome.
        for (x in 590..620) for (z in 598..602) place(class_2338(x, 69, z), UltraBlocks.ULTRA_STONE)

        assertTrue(place("ultra_egg", origin, config))
        // plinth_radius 1 gives a 3 by 3 plinth, so 9 plating blocks in the layer under the egg.
        assertEquals(9, count(UltraBlocks.HULL_PLATING, origin.method_10074(), 1))
        assertEquals(EggPhase.READY, world.method_8320(origin).method_11654(EggBlock.PHASE))
        val egg = assertIs<EggBlockEntity>(world.method_8321(origin))
        assertEquals("nihilego" to EggPhase.READY, egg.bossId to egg.phase)
        // beam_heights 5, 0 and 9: the marker blocks must sit at 5 and 9 above the egg while the
        // block 1 above stays empty.
        for (height in listOf(5, 9)) assertTrue(world.method_8320(origin.method_10086(height)).method_27852(class_2246.field_10455))
        assertTrue(world.method_8320(origin.method_10086(1)).method_26215())

        // An egg 8 blocks away is refused and leaves its spot empty, and one 9 blocks away is
        // accepted, so the spacing the feature keeps lies between those two.
        assertFalse(place("ultra_egg", origin.method_10069(8, 0, 0), config))
        assertTrue(world.method_8320(origin.method_10069(8, 0, 0)).method_26215())
        assertTrue(place("ultra_egg", origin.method_10069(9, 0, 0), config))
    }

    @Test
    fun `the flora feature places its plant on the ground only`() {
        val config = UltraFloraConfig.CODEC.parse(JsonOps.INSTANCE, json(
            """{"to_place": {"type": "minecraft:simple_state_provider", "state": {"Name": "${blockId(UltraBlocks.TURQUOISE_CLUSTER)}"}}}""",
        )).getOrThrow()
        val ground = class_2338(700, 69, 600)
        place(ground, UltraBlocks.ULTRA_STONE)
        assertTrue(place("flora", ground.method_10084(), config))
        assertTrue(world.method_8320(ground.method_10084()).method_27852(UltraBlocks.TURQUOISE_CLUSTER))
        // Three blocks up there is only air beneath, so the plant is refused and the spot stays
        // empty.
        assertFalse(place("flora", ground.method_10086(3), config))
        assertTrue(world.method_8320(ground.method_10086(3)).method_26215())
    }

    @Test
    fun `radial and sector density functions decode through their registered codecs and compute their values`() {
        fun decode(type: String, fields: String) = class_7923.field_41160.method_10223(id(type))!!.codec()
            .parse(JsonOps.INSTANCE, json("""{"noise": {"firstOctave": -7, "amplitudes": [1.0]} $fields}"""))
        // A fixed y of 64 keeps only x and z varying, which is what both functions are checked on.
        fun at(x: Int, z: Int) = object : class_6910.class_6912 {
            override fun comp_371() = x
            override fun comp_372() = 64
            override fun comp_373() = z
        }
        val scaled = decode("radial", """, "warp_amplitude": 0""").getOrThrow()
        val unscaled = decode("radial", """, "warp_amplitude": 0, "world_scaled": false""").getOrThrow()
        // radius_scale 2400 times worldScale 0.5: 600 blocks out is halfway, -1 at the centre, 1 at 1200.
        assertEquals(0.0, scaled.method_40464(at(600, 0)), 1e-9)
        // Unscaled, the edge is the full 2400, so 600 blocks out is -1 + 600/1200 = -0.5.
        assertEquals(-0.5, unscaled.method_40464(at(0, -600)), 1e-9)
        // At 5000 blocks the straight line would give about 7.3, but the value is expected to stop
        // at 1.5 beyond the edge.
        assertEquals(1.5, scaled.method_40464(at(5000, 0)))
        val warped = decode("radial", "").getOrThrow()
        // Leaving out warp_amplitude must change the value at an arbitrary point, which shows the
        // default warp is non-zero.
        assertNotEquals(scaled.method_40464(at(1003, 517)), warped.method_40464(at(1003, 517)))
        // A radius_scale of 0 must make decoding fail rather than yield a function.
        assertTrue(decode("radial", """, "radius_scale": 0""").isError)

        val sector = decode("sector", """, "warp_amplitude": 0, "core_value": 0.25""").getOrThrow()
        // A point 10 blocks from the centre returns core_value exactly; the two far points check
        // values at two different directions.
        assertEquals(0.25, sector.method_40464(at(10, 10)))
        assertEquals(0.75, sector.method_40464(at(-100, 100)), 1e-9)
        assertEquals(-0.5, sector.method_40464(at(0, -100)), 1e-9)
    }

    @Test
    fun `a landmark of each kind lays its beast chests, its boss egg and its markers`() {
        for ((i, spec) in Landmarks.ALL.withIndex()) {
            // Kinds go 12 chunks apart along x at chunk z 30, and each landmark must consist of
            // exactly one LandmarkPiece.
            val piece = assertIs<LandmarkPiece>(landmark(spec.id, i * 12, 30).pieces().single())
            val o = piece.origin
            // Probe ground is at y 63, so the piece must start one block above it at y 64.
            assertEquals(spec.id to 64, piece.kind to o.method_10264())
            val check = ash("/ultraspace debug landmarkcheck 80", o.method_10263(), o.method_10264(), o.method_10260())[0]
            // The check, run from the piece origin with 80 as its argument, must report at least
            // one beast chest and an egg of the kind's boss.
            assertTrue(Regex(", [1-9]\\d* beast chests, eggs=\\[${spec.bossId}@").containsMatchIn(check), check)
            val box = piece.method_14935()
            var markers = 0
            for (x in box.method_35415()..box.method_35418()) for (z in box.method_35417()..box.method_35420())
                // Markers are searched only from the origin up to the top of the piece's box.
                for (y in o.method_10264()..box.method_35419()) if (world.method_8320(class_2338(x, y, z)).method_27852(class_2246.field_10455)) markers++
            assertTrue(markers > 0, spec.id)
        }
    }

    @Test
    fun `a landmark does not start on too little or too uneven ground`() {
        val structure = world.method_30349().method_30530<class_3195>(class_7924.field_41246).method_10223(id("landmark_forest"))!!
        // Chunk 0, 50 gets no probe ground, so the landmark must not start there.
        assertFalse(world.method_14178().method_12129().generateStructure(world, structure, class_1923(0, 50)).method_16657())
        // Spread 6 (24 blocks from lowest to highest probe) is refused and spread 5 (20 blocks)
        // accepted, which places the tolerated unevenness between those two.
        assertFalse(landmark("forest", 12, 50, spread = 6).method_16657())
        assertTrue(landmark("forest", 24, 50, spread = 5).method_16657())
    }

    @Test
    fun `a player inside a landmark of the kind its biome names is reported to surveys and contracts once`() {
        val desert = (landmark("desert", 0, 70).pieces().single() as LandmarkPiece).origin
        val forest = (landmark("forest", 12, 70).pieces().single() as LandmarkPiece).origin
        // The area covers both landmarks (x 0 and 192 at z about 1120), so the forest landmark
        // also lies in the desert biome; that mismatch of kind is what makes the Forester case
        // fail.
        Host.setBiome(world, -100, 1000, 400, 1300, "jornadas-ultraspace:ultra_desert")
        fun visitor(name: String, pos: class_2338) = Host.player(name).also {
            it.method_51502(world)
            it.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5)
        }
        val inside = visitor("Visitor", desert)
        // 60 blocks east of the desert origin, taken as outside the landmark.
        val outside = visitor("Outsider", desert.method_10069(60, 0, 0))
        val wrongKind = visitor("Forester", forest)

        Host.tick(40)
        assertEquals(setOf("desert_landmark"), SurveySources.visited(inside))
        assertEquals(setOf("desert"), ContractHooks.visited(inside))
        // 80 more ticks with the visitor still inside must not repeat the log lines, so each visit
        // is reported once.
        Host.tick(80)
        assertEquals(1, Host.logs().count { it.endsWith("survey: Visitor visited desert_landmark") })
        assertEquals(1, Host.logs().count { it.endsWith("contracts: Visitor visited desert") })
        assertTrue(SurveySources.visited(outside).isEmpty() && SurveySources.visited(wrongKind).isEmpty())
    }

    @Test
    fun `worldinfo prints the layout for the world scale, for operators only`() {
        val lines = ash("/ultraspace debug worldinfo", moved = false)
        assertEquals("Ultra Space worldScale 0.5 (main.json, read once at startup; change it only with a dimension wipe)", lines[0])
        assertEquals(
            "Ring edges from 0, 0: Landing to 300, Deep Field to 600, Abyss to 900, Megalopolis from 900 to the border (radial edge 1200). Edges wobble 50 to 90 blocks.",
            lines[1],
        )
        // Lines are checked by index, so the order of worldinfo's output is part of what the test
        // fixes; index 2 is left unchecked.
        assertTrue(lines[3].startsWith("Megalo Tower: nominal 0, -1050, island search 48 blocks; "), lines[3])
        // At scale 0.5 the world border is 2400, twice the radial edge of 1200.
        assertTrue("  /worldborder set 2400" in lines && "  /chunky radius 1024" in lines && "  /chunky world jornadas-ultraspace:ultraspace" in lines)

        Host.run("Guest: /ultraspace debug worldinfo")
        // Guest was never made operator, so the command is rejected at parsing.
        assertTrue(Host.player("Guest").receivedMessages().last().string.startsWith("Incorrect argument for command"))
    }

    @Test
    fun `worldscan logs land, heights and bowls per biome`() {
        // Half-size 64 and step 16 around x 1000, z 2000 give a 9 by 9 grid of 81 columns from 936
        // to 1064; stone goes only on the 5 by 9 = 45 columns with x up to 1000, and the crater
        // biome covers the same ones, leaving 36 columns with no ground in an unknown bucket.
        for (x in 936..1000 step 16) for (z in 1936..2064 step 16) place(class_2338(x, 69, z), UltraBlocks.ULTRA_STONE)
        Host.setBiome(world, 936, 1936, 1000, 2064, "jornadas-ultraspace:ultra_crater")
        assertEquals(
            listOf("worldscan: sampling 81 columns off-thread, results go to the server log"),
            ash("/ultraspace debug worldscan 64 16 true", 1000, 70, 2000),
        )
        // The scan runs off the server thread, so the log is polled every 50 ms for up to 20
        // seconds before the assertions run.
        val deadline = System.currentTimeMillis() + 20_000
        // The unknown bucket, with the fewest columns, is the last line the scan logs.
        while (Host.logs().none { it.contains("[worldscan]   unknown") } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val logs = Host.logs()
        assertTrue(logs.any { it.contains("[worldscan] 81 columns, step 16, half-size 64, 2 biomes reached") }, logs.toString())
        // Stone at y 69 is reported as height 70, the same for all 45 columns, hence relief 0.0
        // and no bowl.
        assertTrue(logs.any { it.endsWith("[worldscan]   ultra_crater: 45 cols, 100.0% land, y 70..70 mean 70.0, relief 0.0, bowl 0.0% of 45, depth 0.0") })
        assertTrue(logs.any { it.endsWith("[worldscan]   unknown: 36 cols, 0% land") })
    }

    @Test
    fun `worldbench loads a square of chunks around the caller and times them`() {
        // The caller's chunk at x -3000, z 3000 is -188, 187.
        val text = ash("/ultraspace debug worldbench 4 0", -3000, 64, 3000).single()
        assertTrue(Regex("worldbench: 4 chunks in \\d+ ms, \\d+ ms/chunk \\(.+ chunks/s\\)").matches(text), text)
        val chunks = world.method_14178()
        // Four chunks load as a 2 by 2 square, chunks -189 to -188 by 186 to 187, while chunk
        // -187, 186 must stay unloaded.
        for (cx in -189..-188) for (cz in 186..187) assertNotNull(chunks.method_21730(cx, cz))
        assertEquals(null, chunks.method_21730(-187, 186))
    }

    @Test
    fun `the megalo tower paints a slice per tick on its loaded chunks, records them, repaints a lost one and aims the clients at it`() {
        Host.tick(20)
        // Until a site is chosen, the clients aim at the nominal centre 0, -1050.
        assertEquals(0.0 to -1050.0, TowerTarget.x to TowerTarget.z)
        // No island at the nominal centre: the first ring point 8 blocks out has ground at y 59.
        place(class_2338(0, 59, -1042), UltraBlocks.ULTRA_STONE)
        val footprint = MegaloTowerPlan.chunks(0, -1042)
        // Moving Ash to another world makes the rebuild refuse with the backend message.
        Host.player("Ash").method_51502(Host.server().method_30002())
        assertEquals(
            "Run this in the Ultra Space dimension on an ULTRASPACE backend.",
            ash("/ultraspace debug megalotower rebuild", moved = false).single(),
        )
        Host.player("Ash").method_51502(world)
        // The footprint chunks are loaded here so that each has a slice to paint.
        for ((cx, cz) in footprint) world.method_22350(class_2338(cx * 16, 0, cz * 16))

        val file = Path.of("config/jornadas-ultraspace/state/megalotower.json")
        fun record() = JsonParser.parseString(Files.readString(file)).asJsonObject
        // One tick must record exactly one chunk, so slices paint one per tick.
        Host.tick(1)
        assertEquals(1, record().getAsJsonObject("chunks").size())
        // The remaining footprint.size - 1 ticks complete the record, which must list every
        // footprint chunk as "x,z" and the relocated centre with base y 59.
        Host.tick(footprint.size - 1)
        val record = record()
        assertEquals(listOf("RELOCATED", "0", "-1042", "59"), listOf("mode", "centerX", "centerZ", "baseY").map { record.get(it).asString })
        assertEquals(footprint.map { "${it.first},${it.second}" }.toSet(), record.getAsJsonObject("chunks").keySet())
        assertEquals(
            "Megalo Tower at 0, -1042 (nominal 0, -1050), site RELOCATED, base y 59, ${footprint.size}/${footprint.size} slices painted, 0 queued",
            ash("/ultraspace debug megalotower", moved = false).single(),
        )
        assertTrue(world.method_8320(class_2338(0, 59, -1042)).method_27852(class_2246.field_10458))
        // The lamp sits 124 blocks above the base.
        assertTrue(world.method_8320(class_2338(0, 59 + 124, -1042)).method_27852(UltraBlocks.MEGALO_LAMP))
        Host.tick(20)
        // After 20 more ticks the client target has moved to the relocated centre.
        assertEquals(0.0 to -1042.0, TowerTarget.x to TowerTarget.z)

        // Only entries whose value is an object are used; each holds a probe position and the
        // block expected there.
        val (lost, kept) = record.getAsJsonObject("chunks").entrySet().filter { it.value.isJsonObject }.take(2)
        val probe = lost.value.asJsonObject.let { class_2338(it.get("x").asInt, it.get("y").asInt, it.get("z").asInt) }
        // Overwriting the probe of one slice is what marks it as lost.
        world.method_8652(probe, class_2246.field_10124.method_9564(), 3)
        val painted = Host.logs().count { it.contains("MegaloTower: slice") && it.contains("painted") }
        for (key in listOf(lost.key, kept.key)) {
            val (cx, cz) = key.split(",").map { it.toInt() }
            // A load event is fired for both the lost and the kept chunk, so the count check below
            // shows only the lost one is repainted.
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, world.method_14178().method_21730(cx, cz)!!)
        }
        Host.tick(2)
        assertEquals(lost.value.asJsonObject.get("block").asString, blockId(world.method_8320(probe).method_26204()))
        assertTrue(Host.logs().any { it.endsWith("MegaloTower: slice ${lost.key} lost its probe block, repainting") })
        // Exactly one more "painted" line, which rules out repainting the untouched chunk.
        assertEquals(painted + 1, Host.logs().count { it.contains("MegaloTower: slice") && it.contains("painted") })

        assertEquals(
            "Megalo Tower record cleared; ${footprint.size} loaded slice(s) queued, the rest paint on load.",
            ash("/ultraspace debug megalotower rebuild", moved = false).single(),
        )
        // The rebuild empties the recorded chunks at once, and the queued slices then refill them
        // at one per tick over footprint.size ticks.
        assertEquals(0, record().getAsJsonObject("chunks").size())
        Host.tick(footprint.size)
        assertEquals(footprint.size, record().getAsJsonObject("chunks").size())
    }
}
