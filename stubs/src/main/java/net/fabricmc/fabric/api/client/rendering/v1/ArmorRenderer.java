// Stand-in for Fabric API's ArmorRenderer: a custom renderer for worn armour items.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_918;

@FunctionalInterface
public interface ArmorRenderer {
    Map<class_1792, ArmorRenderer> RENDERERS = new LinkedHashMap<>();

    static void register(ArmorRenderer renderer, class_1792... items) {
        for (class_1792 item : items) {
            if (RENDERERS.putIfAbsent(item, renderer) != null) throw new IllegalArgumentException("Item " + item + " already has an armor renderer!");
        }
    }

    /** The renderer registered for an item, or null. */
    static ArmorRenderer rendererOf(class_1792 item) { return RENDERERS.get(item); }

    /** Draws a model with an armour texture, with the glint when the stack has one. */
    static void renderPart(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack, class_3879 model, class_2960 texture) {
        class_4588 consumer = class_918.method_27952(vertexConsumers, class_1921.method_25448(texture), stack.method_7958());
        model.method_2828(matrices, consumer, light, class_4608.field_21444, -1);
    }

    void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light, class_572<class_1309> contextModel);
}
