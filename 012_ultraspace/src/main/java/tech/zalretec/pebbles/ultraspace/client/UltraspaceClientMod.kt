/*
 * Wires every client-side piece of the dimension into the game once at startup. In order, it sets
 * up the shared registries, block render layers, entity models and renderers, the dimension's
 * effects and sky renderer, the fog hook, packet receivers, and the HUD and tick callbacks. The
 * registered lambdas then forward each event to singleton objects. Packets write state into
 * TowerTarget and ExposureHudOverlay, and the HUD and tick hooks read it back.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_5321
import net.minecraft.class_7924
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks
import tech.zalretec.pebbles.ultraspace.client.sky.StratumFog
import tech.zalretec.pebbles.ultraspace.client.sky.TowerTarget
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceClientConfig
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceSkyState
import tech.zalretec.pebbles.ultraspace.common.UltraExposurePayload
import tech.zalretec.pebbles.ultraspace.common.UltraPresencePayload
import tech.zalretec.pebbles.ultraspace.common.UltraspaceRegistries
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntities

@Environment(EnvType.CLIENT)
object UltraspaceClientMod : ClientModInitializer {
    override fun onInitializeClient() {
        // Runs before the block and entity references below are touched, so the objects they name
        // are already registered.
        UltraspaceRegistries.registerAll()

        BlockRenderLayerMap.INSTANCE.putBlock(UltraspaceBlocks.EGG_BLOCK, class_1921.method_23581())
        UltraBlockRenderLayers.register()

        // Each model layer is paired with a function reference to its builder, so the geometry is
        // only built when the layer is baked.
        EntityModelLayerRegistry.registerModelLayer(WormholeModel.LAYER, WormholeModel::getTexturedModelData)
        EntityRendererRegistry.register(WormholeEntities.WORMHOLE, ::WormholeEntityRenderer)
        // Ultra Suit: client model layer + armor renderer registration.
        EntityModelLayerRegistry.registerModelLayer(UltraSuitModel.LAYER, UltraSuitModel::getTexturedModelData)
        UltraSuitArmorRenderers.register()

        // The effects and the sky renderer use the same namespaced id. The sky renderer is keyed
        // by a world key built from that id, so both apply only in that one dimension.
        DimensionRenderingRegistry.registerDimensionEffects(class_2960.method_60655("jornadas-ultraspace", "ultraspace"), UltraspaceDimensionEffects())
        DimensionRenderingRegistry.registerSkyRenderer(
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("jornadas-ultraspace", "ultraspace")),
            UltraspaceSkyRenderer,
        )

        // Client config, stratum fog and tower packets.
        UltraspaceClientConfig.load()
        // The config is loaded just before this hook is registered, so the fog hook sees the saved
        // setting from its first frame.
        WorldRenderEvents.AFTER_SETUP.register(StratumFog::afterSetup)
        // Presence packets get an empty handler, so the client accepts them and drops them.
        ClientPlayNetworking.registerGlobalReceiver(UltraPresencePayload.ID) { _, _ -> }
        // Every exposure packet updates the tower position. The HUD overlay only receives packets
        // that are not marked tower-only.
        ClientPlayNetworking.registerGlobalReceiver(UltraExposurePayload.ID) { payload, _ ->
            TowerTarget.accept(payload.towerX, payload.towerZ)
            if (!payload.isTowerOnly) {
                ExposureHudOverlay.accept(payload)
            }
        }
        // The tower target is cleared on both join and disconnect, so a position from a previous
        // session does not carry over.
        ClientPlayConnectionEvents.JOIN.register { _, _, _ -> TowerTarget.reset() }
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ -> TowerTarget.reset() }

        // The exposure overlay is drawn first, so the transition effects paint over it.
        HudRenderCallback.EVENT.register { drawContext, _ ->
            ExposureHudOverlay.render(drawContext)
            TransitionEffects.render(drawContext)
        }

        // Runs at the end of each client tick in a fixed order: transitions, then the exposure
        // overlay, then the sky state.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            TransitionEffects.clientTick(client)
            ExposureHudOverlay.clientTick(client)
            UltraspaceSkyState.clientTick(client)
        }
    }
}
