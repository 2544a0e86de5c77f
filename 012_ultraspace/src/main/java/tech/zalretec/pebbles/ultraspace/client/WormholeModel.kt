/*
 * The wormhole entity's model: a flat outer disc and a spinning core with three alternative core
 * frames, in the part tree WormholeEntityRenderer looks up (portal → bone; portal → bone2 → core →
 * coreframe, coreframe2, coreframe3). The renderer poses the parts itself on every frame.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import net.minecraft.class_5601
import net.minecraft.class_5603
import net.minecraft.class_5606
import net.minecraft.class_5607
import net.minecraft.class_5609
import tech.zalretec.pebbles.ultraspace.BuildConfig

@Environment(EnvType.CLIENT)
object WormholeModel {
    val LAYER: class_5601 = class_5601(class_2960.method_60655(BuildConfig.MOD_ID, "wormhole"), "main")

    fun getTexturedModelData(): class_5607 {
        val modelData = class_5609()
        // The portal's centre sits 20 units above the ground line at y 24.
        val portal = modelData.method_32111().method_32117("portal", class_5606.method_32108(), class_5603.method_32090(0f, 4f, 0f))
        // The outer disc: two blocks across, one unit thick.
        portal.method_32117("bone", class_5606.method_32108().method_32101(0, 0).method_32097(-16f, -16f, -0.5f, 32f, 32f, 1f), class_5603.field_27701)
        val core = portal.method_32117("bone2", class_5606.method_32108(), class_5603.field_27701)
            .method_32117("core", class_5606.method_32108(), class_5603.field_27701)
        // Three prisms of one size in three shapes; the renderer shows one at a time.
        core.method_32117("coreframe", class_5606.method_32108().method_32101(0, 34).method_32097(-4f, -4f, -1f, 8f, 8f, 2f), class_5603.field_27701)
        core.method_32117("coreframe2", class_5606.method_32108().method_32101(20, 34).method_32097(-5f, -3f, -1f, 10f, 6f, 2f), class_5603.field_27701)
        core.method_32117("coreframe3", class_5606.method_32108().method_32101(44, 34).method_32097(-3f, -5f, -1f, 6f, 10f, 2f), class_5603.field_27701)
        return class_5607.method_32110(modelData, 128, 64)
    }
}
