/*
 * Draws a hat item stack, on the client only, attached to the field_3398 part of a model.
 * renderHat converts that part's two angles to degrees, then rotates, shifts and scales the stack
 * before rendering the item with the caller's light. playerHats is a string-keyed map with
 * nullable values that renderHat does not read.
 */
package tech.zalretec.pebbles.cosmetics.renderer

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_572
import net.minecraft.class_7833
import net.minecraft.class_811

@Environment(EnvType.CLIENT)
object HatRenderer {

    val playerHats = mutableMapOf<String, class_1799?>()

    fun renderHat(stack: class_4587, vertexConsumers: class_4597?, hat: class_1799, entity: class_1309, light: Int, model: class_572<*>) {
        val itemRenderer = class_310.method_1551().method_1480()

        // Paired with method_22909 at the end, so every transform below sits between the two
        // calls.
        stack.method_22903()

        if (entity.method_5715()) {
            stack.method_22904(0.0, 0.25, 0.0)
        }

        val yawDegrees = Math.toDegrees(model.field_3398.field_3675.toDouble()).toFloat()
        val pitchDegrees = Math.toDegrees(model.field_3398.field_3654.toDouble()).toFloat()
        // The angles are treated as radians. A yaw of 10 degrees becomes a 190 degree turn, and a
        // pitch of 20 is applied as -20.
        val yawRotation = class_7833.field_40716.rotationDegrees(yawDegrees + 180)
        val pitchRotation = class_7833.field_40714.rotationDegrees(-pitchDegrees)

        stack.method_22907(yawRotation)
        stack.method_22907(pitchRotation)
        // This shift comes after the rotations, so it moves along the rotated axes.
        stack.method_22904(0.0, -0.25875, 0.0)

        // Slightly larger when something is worn in the head slot
        if (entity.method_6118(class_1304.field_6169) != class_1799.field_8037) {
            // The negative y and z factors mirror those two axes, and 0.68 is about 8% larger than
            // 0.63.
            stack.method_22905(0.68f, -0.68f, -0.68f)
        } else {
            stack.method_22905(0.63f, -0.63f, -0.63f)
        }

        itemRenderer.method_23178(hat, class_811.field_4316, light, class_4608.field_21444, stack, vertexConsumers, entity.method_37908(), 0)

        stack.method_22909()
    }
}
