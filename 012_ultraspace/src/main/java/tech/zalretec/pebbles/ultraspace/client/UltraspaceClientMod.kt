/*
 * Sets up the mod on the client once at start-up, connecting rendering, networking and per-tick
 * hooks. Shared registries and the tornado client are installed first. Then come the block render
 * layers, the wormhole and suit models with their renderers, and the dimension effects and sky
 * renderer. Last come the config, the fog hook, the payload receivers and the HUD and tick
 * callbacks. Exposure payloads feed TowerTarget and, unless tower-only, the HUD overlay.
 * TowerTarget is reset on every join and disconnect, so no target carries over between sessions.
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
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.block.UltraspaceBlocks
import tech.zalretec.pebbles.ultraspace.client.sky.StratumFog
import tech.zalretec.pebbles.ultraspace.client.sky.TowerTarget
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceClientConfig
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceSkyState
import tech.zalretec.pebbles.ultraspace.client.tornado.TornadoClient
import tech.zalretec.pebbles.ultraspace.common.UltraExposurePayload
import tech.zalretec.pebbles.ultraspace.common.UltraPresencePayload
import tech.zalretec.pebbles.ultraspace.common.UltraspaceRegistries
import tech.zalretec.pebbles.ultraspace.wormhole.WormholeEntities

@Environment(EnvType.CLIENT)
object UltraspaceClientMod : ClientModInitializer {

    override fun onInitializeClient() {
        // Runs before everything below that refers to UltraspaceBlocks, WormholeEntities or the
        // payload IDs.
        UltraspaceRegistries.registerAll()
        TornadoClient.install()

        BlockRenderLayerMap.INSTANCE.putBlock(UltraspaceBlocks.EGG_BLOCK, class_1921.method_23581())
        UltraBlockRenderLayers.register()

        // The model layer is registered before the renderer that is built through the
        // WormholeEntityRenderer constructor reference.
        EntityModelLayerRegistry.registerModelLayer(WormholeModel.LAYER, WormholeModel::getTexturedModelData)
        EntityRendererRegistry.register(
            WormholeEntities.WORMHOLE,
            ::WormholeEntityRenderer,
        )

        EntityModelLayerRegistry.registerModelLayer(UltraSuitModel.LAYER) { UltraSuitModel.getTexturedModelData() }
        UltraSuitArmorRenderers.register()

        // The effects and the sky renderer must use the same namespace and path; if only one is
        // changed, they end up bound to different dimensions.
        DimensionRenderingRegistry.registerDimensionEffects(
            class_2960.method_60655(BuildConfig.MOD_ID, "ultraspace"),
            UltraspaceDimensionEffects(),
        )
        DimensionRenderingRegistry.registerSkyRenderer(
            class_5321.method_29179(
                class_7924.field_41223,
                class_2960.method_60655(BuildConfig.MOD_ID, "ultraspace"),
            ),
            UltraspaceSkyRenderer,
        )

        // Loaded before the fog hook, receivers and tick callbacks are registered, so it is in
        // place before any of them can fire.
        UltraspaceClientConfig.load()

        WorldRenderEvents.AFTER_SETUP.register(StratumFog::afterSetup)

        ClientPlayNetworking.registerGlobalReceiver(UltraPresencePayload.ID) { payload, ctx ->
            onPresence(payload, ctx)
        }
        ClientPlayNetworking.registerGlobalReceiver(UltraExposurePayload.ID) { payload, ctx ->
            onExposure(payload, ctx)
        }

        // Both join and disconnect clear the target, so it starts empty until the first exposure
        // payload of the session arrives.
        ClientPlayConnectionEvents.JOIN.register { _, _, _ -> TowerTarget.reset() }
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ -> TowerTarget.reset() }

        HudRenderCallback.EVENT.register { context, _ ->
            ExposureHudOverlay.render(context)
            TransitionEffects.render(context)
        }

        // Each tick advances transition effects, then the exposure overlay, then sky state, in
        // this fixed order.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            TransitionEffects.clientTick(client)
            ExposureHudOverlay.clientTick(client)
            UltraspaceSkyState.clientTick(client)
        }
    }

    // Presence updates need no client-side handling.
    private fun onPresence(payload: UltraPresencePayload, ctx: ClientPlayNetworking.Context) {
    }

    /**
     * The tower position is taken from every exposure payload, including tower-only ones; only
     * full payloads reach the HUD overlay.
     */
    private fun onExposure(payload: UltraExposurePayload, ctx: ClientPlayNetworking.Context) {
        TowerTarget.accept(payload.towerX, payload.towerZ)
        if (!payload.isTowerOnly()) {
            ExposureHudOverlay.accept(payload)
        }
    }
}
