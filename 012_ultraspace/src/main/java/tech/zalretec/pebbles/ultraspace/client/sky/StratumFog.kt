/*
 * Adjusts the shader fog range each frame in Ultraspace once the camera is at or above the stratum
 * band. It uses SkyMath.stratumFactor as the blend weight and takes the fog values already set for
 * this frame as the starting point.
 */
package tech.zalretec.pebbles.ultraspace.client.sky

import com.mojang.blaze3d.systems.RenderSystem

import kotlin.math.min

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.minecraft.class_1294
import net.minecraft.class_1309
import net.minecraft.class_5636

import tech.zalretec.pebbles.ultraspace.client.TransitionEffects

/**
 * Thickens the fog in the Ultraspace dimension around the stratum band. Below
 * [SkyMath.STRATUM_Y] nothing changes; at the band the vanilla fog envelope is pulled in to a thick
 * one, easing back to vanilla over [SkyMath.STRATUM_FADE] blocks above it. Skipped when disabled in
 * the client config, when the camera is submerged, or when the viewer has either of the status
 * effects checked below.
 */
@Environment(EnvType.CLIENT)
object StratumFog {
    fun afterSetup(context: WorldRenderContext) {
        if (!UltraspaceClientConfig.stratumFog) return
        val world = context.world()
        if (world.method_27983() != TransitionEffects.ULTRA_DIM) return
        val camera = context.camera()
        if (camera.method_19334() != class_5636.field_27888) return // submerged keeps vanilla fog
        val entity = camera.method_19331()
        if (entity is class_1309 &&
            (entity.method_6059(class_1294.field_5919) ||
                entity.method_6059(class_1294.field_38092))
        ) return
        val y = camera.method_19326().field_1351
        if (y < SkyMath.STRATUM_Y) return
        val s = SkyMath.stratumFactor(y)
        if (s <= 0f) return
        // The thick envelope scales with the value from method_3193, and its end is capped at 96
        // blocks. Each value is only pulled in, never pushed out, because min keeps vanilla when
        // it is already tighter. Example: view 256 and a vanilla end of 256 with s = 0.5 give an
        // end of 256 + (96 − 256) × 0.5 = 176.
        val view = context.gameRenderer().method_3193()
        val thickStart = view * 0.05f
        val thickEnd = min(view, 192f) * 0.5f
        val start = RenderSystem.getShaderFogStart()
        val end = RenderSystem.getShaderFogEnd()
        RenderSystem.setShaderFogStart(start + (min(start, thickStart) - start) * s)
        RenderSystem.setShaderFogEnd(end + (min(end, thickEnd) - end) * s)
    }
}
