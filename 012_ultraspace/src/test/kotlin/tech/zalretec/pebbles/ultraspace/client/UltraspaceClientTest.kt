/*
 * Client-side tests on one shared host booted with the client, and one player, Ash, who is created
 * once and reused. Ash is moved between the world class_1937.field_25179 and the ultraspace world.
 * The tests then read what the client did: sky buffers from class_286.drawn(), frame vertices and
 * HUD draws from ClientHost, sounds, and the fog values left in RenderSystem. Tests that rewrite
 * client.json, change biomes or change options restore them in finally or at the end. Several
 * tests leave Ash outside the ultraspace world, so the next one re-enters fresh.
 */
package tech.zalretec.pebbles.ultraspace.client

import com.mojang.blaze3d.systems.RenderSystem
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1304
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_1937
import net.minecraft.class_286
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_5272
import net.minecraft.class_5321
import net.minecraft.class_7924
import net.minecraft.class_8710
import net.minecraft.class_9282
import net.minecraft.class_9334
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.ClientHost
import standin.Host
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks
import tech.zalretec.pebbles.ultraspace.client.sky.TowerTarget
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceClientConfig
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceSkyState
import tech.zalretec.pebbles.ultraspace.common.TornadoEndPayload
import tech.zalretec.pebbles.ultraspace.common.TornadoStatePayload
import tech.zalretec.pebbles.ultraspace.common.UltraExposurePayload
import tech.zalretec.pebbles.ultraspace.common.UltraPresencePayload
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmor
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmorTier2
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntities
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntity

class UltraspaceClientTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun boot() {
            Host.bootForTest(true)
            // Ash exists from here on. The tornado test disconnects Ash and brings Ash back.
            Host.player("Ash")
        }

        private fun id(path: String) = class_2960.method_60655("jornadas-ultraspace", path)
        private val ULTRA = class_5321.method_29179(class_7924.field_41223, id("ultraspace"))
        private val client: class_310 get() = ClientHost.client()
        private val ash: class_3222 get() = Host.player("Ash")
        private fun world(key: class_5321<class_1937>): class_3218 = Host.server().method_3847(key)!!
    }

    /** Puts Ash in a world at a height and lets the client follow for a tick. */
    private fun moveTo(key: class_5321<class_1937>, y: Double = 100.0) {
        ash.method_51502(world(key))
        ash.method_5814(0.5, y, 0.5)
        Host.tick(1)
    }

    private fun send(payload: class_8710) {
        // The extra tick runs the client's receiver before the test looks at the result.
        ServerPlayNetworking.send(ash, payload)
        Host.tick(1)
    }

    /**
     * Sounds in the order played, so last() is the latest.
     */
    private fun played() = client.method_1483().played().map { it.sound() }

    /**
     * Sums vertex counts over the last frame's render layers whose texture path equals the given
     * one. Layers without a texture are skipped by the safe call.
     */
    private fun verticesOf(texture: String) =
        ClientHost.lastFrame().vertices().filterKeys { it.texture()?.method_12832() == texture }.values.sum()

    /**
     * Index-aligned with slots: helmet to the first slot, chestplate to the second, and so on.
     */
    private val suit = listOf(UltraSuitArmor.HELMET, UltraSuitArmor.CHESTPLATE, UltraSuitArmor.LEGGINGS, UltraSuitArmor.BOOTS)
    private val slots = listOf(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166)

    /** Ash wears the pieces in the four armour slots (none: empty slots), damaged to a tenth if asked. */
    private fun wear(items: List<class_1792>, damaged: Boolean = false) {
        for ((i, slot) in slots.withIndex()) {
            val stack = items.getOrNull(i)?.let { class_1799(it) } ?: class_1799.field_8037
            // Damage is set to nine tenths of the maximum, leaving a tenth of durability. With a
            // maximum of 100, damage 90 leaves 10, below the 15 percent warning line.
            if (damaged) stack.method_7974(stack.method_7936() * 9 / 10)
            ash.method_5673(slot, stack)
        }
    }

    @Test
    fun `the client start registers everything once and writes client json`() {
        // The client start writes client.json with all five layer flags on, in pretty-printed
        // form.
        val config = Files.readString(Path.of("config/jornadas-ultraspace/client.json"))
        for (flag in listOf("sky", "aurora", "meteoroids", "towerGlow", "stratumFog")) assertTrue(config.contains("\"$flag\": true"), config)

        assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layerOf(UltraspaceBlocks.EGG_BLOCK))
        assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layerOf(UltraBlocks.GLASS_CORAL))
        assertNotNull(EntityRendererRegistry.factoryOf(WormholeEntities.WORMHOLE))
        val pieces = suit + listOf(UltraSuitArmorTier2.HELMET, UltraSuitArmorTier2.CHESTPLATE, UltraSuitArmorTier2.LEGGINGS, UltraSuitArmorTier2.BOOTS)
        for (piece in pieces) assertNotNull(ArmorRenderer.rendererOf(piece))
        assertTrue(DimensionRenderingRegistry.getDimensionEffects(id("ultraspace")) is UltraspaceDimensionEffects)
        assertSame(UltraspaceSkyRenderer, DimensionRenderingRegistry.getSkyRenderer(ULTRA))
        for (payload in listOf(UltraPresencePayload.ID, UltraExposurePayload.ID, TornadoStatePayload.ID, TornadoEndPayload.ID))
            assertNotNull(ClientPlayNetworking.receiver<class_8710>(payload.id()))

        val dyed = class_1799(UltraSuitArmor.HELMET)
        dyed.method_57379(class_9334.field_49644, class_9282(0x336699, true))
        // Dye 0x336699 comes back with full alpha, 0xFF336699, for tint index 0. Index 1 gets -1
        // (0xFFFFFFFF), so only the first layer takes the dye.
        assertEquals(0xFF336699.toInt(), ColorProviderRegistry.ITEM.get(UltraSuitArmor.HELMET).getColor(dyed, 0))
        assertEquals(-1, ColorProviderRegistry.ITEM.get(UltraSuitArmor.HELMET).getColor(dyed, 1))
        // The "dyed" item predicate reads 1 for a helmet with dye and 0 for a plain one.
        val predicate = class_5272.get(UltraSuitArmor.HELMET, id("dyed"))
        assertEquals(1f, predicate.unclampedCall(dyed, null, null, 0))
        assertEquals(0f, predicate.unclampedCall(class_1799(UltraSuitArmor.HELMET), null, null, 0))
    }

    @Test
    fun `the sky renderer draws in the ultraspace world and the stratum narrows and tints the fog there`() {
        moveTo(class_1937.field_25179)
        // Outside the ultraspace world the sky renderer draws no buffers.
        assertTrue(class_286.drawn().isEmpty())

        moveTo(ULTRA, 38.0)
        // The fog is set to a known 0 to 256 before the tick, so the stratum's change can be
        // measured from 256.
        RenderSystem.setShaderFogStart(0f)
        RenderSystem.setShaderFogEnd(256f)
        Host.tick(1)
        // Stars and the horizon band, as the landing ring shows them.
        assertEquals(2, class_286.drawn().size)
        // The first buffer holds 1100 quads of four vertices each.
        assertEquals(1100 * 4, class_286.drawn()[0].vertexCount())
        // Halfway through the stratum fade: the end is pulled half way to 96 (view 192 / 2).
        assertEquals(176f, RenderSystem.getShaderFogEnd())

        val effects = DimensionRenderingRegistry.getDimensionEffects(id("ultraspace"))!!
        // Halfway through the stratum the fog colour goes 0.5 x 0.85 of the way to the sky state's tint.
        val fog = effects.method_28112(class_243(0.0, 0.0, 1.0), 0f)
        // With a base colour of 0 in one channel and 1 in the other, each channel moves 0.425 of
        // the way to the tint, so 0 becomes tint × 0.425 and 1 becomes 1 + (tint − 1) × 0.425.
        assertEquals(UltraspaceSkyState.fogTint[0] * 0.425, fog.field_1352, 1e-4)
        assertEquals(1.0 + (UltraspaceSkyState.fogTint[2] - 1.0) * 0.425, fog.field_1350, 1e-4)
        // The second argument is the height compared with the stratum. At 20 the fog is thick; at
        // 80 in the void biome it is not.
        assertTrue(effects.method_28110(0, 20))
        assertFalse(effects.method_28110(0, 80))

        // Above y 34, thick fog comes with the deep-sea and ruin biomes only.
        for ((biome, thick) in listOf("ultra_desert" to false, "ultra_deep_sea" to true, "ultra_ruin" to true)) {
            // Only the area around the origin, where Ash stands, is set. The loop ends by putting
            // the_void back.
            Host.setBiome(world(ULTRA), -16, -16, 16, 16, "jornadas-ultraspace:$biome")
            moveTo(ULTRA, 80.0)
            assertEquals(thick, effects.method_28110(0, 80), biome)
        }
        Host.setBiome(world(ULTRA), -16, -16, 16, 16, "minecraft:the_void")
    }

    /** How many buffers the sky draws once the ring of the biome at the camera has faded in. */
    private fun skyBuffersIn(biome: String): Int {
        Host.setBiome(world(ULTRA), -16, -16, 16, 16, "jornadas-ultraspace:$biome")
        // Leaving first makes the next arrival start the ring's fade from the beginning. The 45
        // ticks after arriving let it finish before counting.
        moveTo(class_1937.field_25179)
        moveTo(ULTRA, 120.0)
        Host.tick(45)
        return class_286.drawn().size
    }

    @Test
    fun `the sky layers follow the ring of the biome at the camera, each behind its flag`() {
        val rings = listOf("ultra_desert", "ultra_crater", "ultra_deep_sea", "ultra_burst")
        // Landing: stars and band. Deep field: dome (fan and skirt) and meteoroids too. Abyss: aurora and
        // part of the tower glow. Megalopolis: the night overlay and the tower glow.
        assertEquals(listOf(2, 5, 4, 4), rings.map { skyBuffersIn(it) })
        val config = Path.of("config/jornadas-ultraspace/client.json")
        val saved = Files.readString(config)
        // Turning off meteoroids, aurora and the tower glow takes away one buffer per layer where
        // that layer was drawn. Deep field goes from 5 to 4, abyss from 4 to 2, megalopolis from 4
        // to 3. Landing stays at 2.
        Files.writeString(config, saved.replace("\"meteoroids\": true", "\"meteoroids\": false")
            .replace("\"aurora\": true", "\"aurora\": false").replace("\"towerGlow\": true", "\"towerGlow\": false"))
        try {
            assertEquals(listOf(2, 4, 2, 3), rings.map { skyBuffersIn(it) })
        } finally {
            // The file and the biome are restored, and Ash leaves the ultraspace world, so the
            // next test enters fresh.
            Files.writeString(config, saved)
            Host.setBiome(world(ULTRA), -16, -16, 16, 16, "minecraft:the_void")
            moveTo(class_1937.field_25179)
        }
    }

    @Test
    fun `a flag set to false in client json turns its layer off`() {
        val config = Path.of("config/jornadas-ultraspace/client.json")
        val saved = Files.readString(config)
        Files.writeString(config, saved.replace("\"stratumFog\": true", "\"stratumFog\": false"))
        try {
            moveTo(class_1937.field_25179)
            // Leaving and re-entering after the file is rewritten comes before the fog check.
            moveTo(ULTRA, 38.0)
            RenderSystem.setShaderFogEnd(256f)
            Host.tick(1)
            // With stratumFog off, the fog end keeps its 256 and y 20 gets no thick fog.
            assertEquals(256f, RenderSystem.getShaderFogEnd())
            assertFalse(DimensionRenderingRegistry.getDimensionEffects(id("ultraspace"))!!.method_28110(0, 20))
        } finally {
            Files.writeString(config, saved)
            moveTo(class_1937.field_25179)
        }
    }

    @Test
    fun `a string or a number in client json keeps its flag on with a warning`() {
        val config = Path.of("config/jornadas-ultraspace/client.json")
        val saved = Files.readString(config)
        // "on" and 1 are not booleans. Each keeps its flag true and logs one warning ending in
        // that key's message. The valid false for aurora is still honoured.
        Files.writeString(config, saved.replace("\"sky\": true", "\"sky\": \"on\"")
            .replace("\"meteoroids\": true", "\"meteoroids\": 1").replace("\"aurora\": true", "\"aurora\": false"))
        try {
            moveTo(class_1937.field_25179)
            moveTo(ULTRA)
            assertEquals(listOf(true, true, false), with(UltraspaceClientConfig) { listOf(sky, meteoroids, aurora) })
            for (key in listOf("sky", "meteoroids")) assertTrue(Host.logs().any { it.endsWith("'$key' is not a boolean; treating it as true") }, key)
        } finally {
            Files.writeString(config, saved)
            moveTo(class_1937.field_25179)
        }
    }

    @Test
    fun `a tower-only payload moves the tower and a full one draws the HUD for its band`() {
        moveTo(ULTRA)
        wear(emptyList())
        // A tower-only payload sets the tower target to its two coordinates, 120 and -640, as
        // doubles.
        send(UltraExposurePayload.towerOnly(120, -640))
        assertEquals(120.0, TowerTarget.x)
        assertEquals(-640.0, TowerTarget.z)

        send(UltraExposurePayload(50f, UltraExposurePayload.Band.BUILDING.ordinal.toByte(), 0, 0, 0))
        // The vignette eases toward its tint over 300 ms of frames.
        Thread.sleep(300)
        Host.tick(1)
        val hud = ClientHost.lastHud()
        assertEquals("Exposure building", hud.texts().single().text())
        // The 140-pixel bar is centred on the scaled width. Exposure 50 fills 70 pixels, half of
        // it, from barX.
        val barX = (class_310.SCALED_WIDTH - 140) / 2
        // Half the 140-pixel bar filled in the building colour.
        assertTrue(hud.fills().any { it.x1 == barX && it.x2 == barX + 70 && it.color == 0xFFE89A3C.toInt() })
        // Four ghost pips: no suit piece is worn.
        assertEquals(4, hud.fills().count { it.x2 - it.x1 == 4 && it.y2 - it.y1 == 4 && it.color == 0x60FFFFFF })
        // Exactly one texture draw is on the HUD: the vignette, with the blend function given as
        // its four factors.
        val vignette = hud.textures().single()
        assertEquals("textures/misc/vignette.png", vignette.id.method_12832())
        assertEquals("ZERO,ONE_MINUS_SRC_COLOR,ONE,ZERO", vignette.blendFunc)
    }

    @Test
    fun `worn suit pieces below 15 percent durability warn once each`() {
        moveTo(ULTRA)
        // Only messages after this count are checked. Earlier tests may already have left overlay
        // messages.
        val before = client.field_1705.overlayMessages().size
        wear(suit, damaged = true)
        Host.tick(40)
        val warnings = client.field_1705.overlayMessages().drop(before).map { it.string }
        assertEquals(listOf("Your suit helmet is about to break!", "Your suit chestplate is about to break!",
            "Your suit leggings are about to break!", "Your suit boots are about to break!"), warnings)
        // Forty more ticks bring no new warning. Each piece warns once in total.
        Host.tick(40)
        assertEquals(before + 4, client.field_1705.overlayMessages().size)
        // The armour is taken off so later tests start with empty slots.
        wear(emptyList())
    }

    @Test
    fun `entering and leaving the ultraspace world fades the screen with a sound`() {
        moveTo(class_1937.field_25179)
        moveTo(ULTRA)
        // Entering plays field_14716, and the last HUD fill covers the whole scaled screen.
        assertEquals(class_3417.field_14716, played().last())
        val fade = ClientHost.lastHud().fills().last()
        assertEquals(listOf(0, 0, class_310.SCALED_WIDTH, class_310.SCALED_HEIGHT), listOf(fade.x1, fade.y1, fade.x2, fade.y2))

        moveTo(class_1937.field_25179)
        // Leaving plays field_14879 and still draws a fill.
        assertEquals(class_3417.field_14879, played().last())
        assertTrue(ClientHost.lastHud().fills().isNotEmpty())

        // With lightning flashes hidden the sound plays, but no fade covers the screen.
        client.field_1690.method_42534().method_41748(true)
        moveTo(ULTRA)
        assertEquals(class_3417.field_14716, played().last())
        assertTrue(ClientHost.lastHud().fills().none { it.x2 == class_310.SCALED_WIDTH && it.y2 == class_310.SCALED_HEIGHT })
        client.field_1690.method_42534().method_41748(false)
    }

    @Test
    fun `the wormhole draws its disc and one core frame, and the suit draws for each slot`() {
        moveTo(ULTRA)
        val wormhole = WormholeEntity(WormholeEntities.WORMHOLE, world(ULTRA))
        // The wormhole stands 7.5 blocks from Ash along x, at Ash's height.
        wormhole.method_5814(8.0, 100.0, 0.5)
        world(ULTRA).method_8649(wormhole)
        wear(suit)
        val chest = ash.method_6118(class_1304.field_6174)
        // Only the chestplate is dyed, so the undyed pieces keep their plain textures.
        chest.method_57379(class_9334.field_49644, class_9282(0xAA0000, true))
        Host.tick(1)

        // Every frame two boxes of six faces: the disc and the one core frame shown; the texture
        // changes every three ticks through its three stills.
        val textures = mutableSetOf<String>()
        repeat(9) {
            Host.tick(1)
            val drawn = ClientHost.lastFrame().vertices().filterKeys { it.texture()?.method_12832()?.startsWith("textures/entity/wormhole/") == true }
            // 48 = two boxes × six faces × four vertices, every frame.
            assertEquals(48, drawn.values.sum())
            textures += drawn.keys.map { it.texture()!!.method_12832() }
        }
        // Nine ticks with a change every three ticks pass through all three stills.
        assertEquals(3, textures.size)
        // The dyed chestplate: tinted body and its accent; undyed boots and leggings: their plain textures.
        assertTrue(verticesOf("textures/models/armor/ultra_suit_dye_layer_1.png") > 0)
        assertEquals(verticesOf("textures/models/armor/ultra_suit_dye_layer_1.png"), verticesOf("textures/models/armor/ultra_space_layer_1_accent.png"))
        // The undyed boots give exactly one two-box piece, 48 vertices, on the plain layer-1
        // texture.
        assertEquals(48, verticesOf("textures/models/armor/ultra_space_layer_1.png"))
        assertTrue(verticesOf("textures/models/armor/ultra_space_layer_2.png") > 0)
        // The helmet is drawn as a single item model, not on the armour layers.
        assertEquals(id("item/ultra_suit_helmet_3d"), client.method_1480().drawnModels().single().model().id())

        wear(listOf(UltraSuitArmorTier2.HELMET, UltraSuitArmorTier2.CHESTPLATE, UltraSuitArmorTier2.LEGGINGS, UltraSuitArmorTier2.BOOTS))
        Host.tick(1)
        assertEquals(0, verticesOf("textures/models/armor/ultra_space_layer_1.png"))
        // With tier 2 worn nothing uses tier 1's layer-1 texture. Tier 2's layer 1 now carries
        // more than one piece's 48 vertices.
        assertTrue(verticesOf("textures/models/armor/ultra_space_2_layer_1.png") > 48)
        assertTrue(verticesOf("textures/models/armor/ultra_space_2_layer_2.png") > 0)
        assertEquals(id("item/ultra_suit_helmet_2_3d"), client.method_1480().drawnModels().single().model().id())
        // Dyed helmets of both tiers: their own dyed models.
        for ((helmet, model) in listOf(UltraSuitArmor.HELMET to "item/ultra_suit_helmet_3d_dyed", UltraSuitArmorTier2.HELMET to "item/ultra_suit_helmet_2_3d_dyed")) {
            ash.method_5673(class_1304.field_6169, class_1799(helmet).also { it.method_57379(class_9334.field_49644, class_9282(0x336699, true)) })
            Host.tick(1)
            assertEquals(id(model), client.method_1480().drawnModels().single().model().id())
        }
        // The wormhole is removed and the armour taken off, so later tests see neither.
        wormhole.method_31472()
        wear(emptyList())
    }

    @Test
    fun `a tornado payload makes a funnel with wind loops until it ends, the world changes or the client disconnects`() {
        moveTo(ULTRA)
        // The count before is the baseline, since other sounds may already be playing.
        val loopsBefore = client.method_1483().playing().size
        val state = TornadoStatePayload(7, id("ultraspace"), 10.5, 100.0, 0.5, 0f, 0f, 1f, 40, 20f, 6f, 4f, 1f, 1f, 99L)
        send(state)
        // One state payload starts a funnel with two wind loops and draws the wind texture.
        assertEquals(loopsBefore + 2, client.method_1483().playing().size)
        assertTrue(class_286.drawn().any { it.layer()?.texture()?.method_12832() == "textures/effect/tornado/wind.png" })

        // An end fades the funnel over half a second; then it and its loops are gone.
        send(TornadoEndPayload(7, id("ultraspace")))
        // The end payload starts the half-second fade. The loops keep playing until it is over, so
        // the count is unchanged right after.
        assertEquals(loopsBefore + 2, client.method_1483().playing().size)
        // 550 ms is past the 500 ms fade. The tick after it removes the funnel and both loops.
        Thread.sleep(550)
        Host.tick(1)
        assertEquals(loopsBefore, client.method_1483().playing().size)

        send(state.copy(funnelId = 8))
        assertEquals(loopsBefore + 2, client.method_1483().playing().size)
        // Changing world stops funnel 8's loops without an end payload.
        moveTo(class_1937.field_25179)
        assertEquals(loopsBefore, client.method_1483().playing().size)

        moveTo(ULTRA)
        send(state.copy(funnelId = 9))
        assertEquals(loopsBefore + 2, client.method_1483().playing().size)
        // Disconnecting stops funnel 9's loops. Ash is then brought back for any test that runs
        // after.
        Host.leave("Ash")
        assertEquals(loopsBefore, client.method_1483().playing().size)
        Host.player("Ash")
    }
}
