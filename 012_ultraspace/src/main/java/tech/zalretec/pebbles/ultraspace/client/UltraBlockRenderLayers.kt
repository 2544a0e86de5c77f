/*
 * Assigns layers to three blocks in the Fabric block render layer map. The two glass blocks share
 * one layer and the cluster gets another.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.minecraft.class_1921
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks

@Environment(EnvType.CLIENT)
object UltraBlockRenderLayers {
    /**
     * Must run before these blocks are drawn; otherwise they use the default layer.
     */
    fun register() {
        BlockRenderLayerMap.INSTANCE.apply {
            // Transparent / translucent blocks need the layer declared explicitly.
            putBlock(UltraBlocks.GLASS_CORAL, class_1921.method_23583())
            putBlock(UltraBlocks.PRISM_GLASS, class_1921.method_23583())
            // Cutout for the cluster.
            putBlock(UltraBlocks.TURQUOISE_CLUSTER, class_1921.method_23581())
        }
    }
}
