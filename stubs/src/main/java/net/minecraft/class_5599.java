// Stand-in for Minecraft's EntityModelLoader: bakes a model layer from the builder registered for it
// (Fabric's EntityModelLayerRegistry), or from the built-in inner armour layer.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

public class class_5599 {
    /**
     * Bakes the part again on each call and knows no vanilla layer except the inner armour, unlike
     * Minecraft, which bakes all layers on resource reload.
     */
    public class_630 method_32072(class_5601 layer) {
        EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.providerOf(layer);
        if (provider != null) return provider.createModelData().method_32109();
        if (layer.equals(class_5602.field_27579)) return class_5607.method_32110(biped(new class_5605(0.5f)), 64, 32).method_32109();
        throw new IllegalArgumentException("No model for layer " + layer);
    }

    /** The plain biped: head and hat, body, two arms and two legs. */
    private static class_5609 biped(class_5605 dilation) {
        // Unlike Minecraft's biped, the hat has no cuboid here, and no part sets texture offsets
        // or mirroring.
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32098(-4f, -8f, -4f, 8f, 8f, 8f, dilation), class_5603.field_27701);
        root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32098(-4f, 0f, -2f, 8f, 12f, 4f, dilation), class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32098(-3f, -2f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(-5f, 2f, 0f));
        root.method_32117("left_arm", class_5606.method_32108().method_32098(-1f, -2f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(5f, 2f, 0f));
        root.method_32117("right_leg", class_5606.method_32108().method_32098(-2f, 0f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(-1.9f, 12f, 0f));
        root.method_32117("left_leg", class_5606.method_32108().method_32098(-2f, 0f, -2f, 4f, 12f, 4f, dilation), class_5603.method_32090(1.9f, 12f, 0f));
        return data;
    }
}
