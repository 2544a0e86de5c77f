/*
 * Builds the geometry of a bulky armor suit for living entities. A static builder puts together
 * named parts for the head, body, both arms, both legs and an empty hat. Each part is a chain of
 * boxes with texture offsets, sizes, grow amounts and a pivot, packed against a 128 by 64 texture.
 * The layer key and the builder are registered together on the client. The baked root is then
 * handed to the constructor, which passes it to the biped base class unchanged.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_2960
import net.minecraft.class_5601
import net.minecraft.class_5603
import net.minecraft.class_5605
import net.minecraft.class_5606
import net.minecraft.class_5607
import net.minecraft.class_5609
import net.minecraft.class_572
import net.minecraft.class_630
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * Client-side "Ultra Suit" armor model.
 *
 * A bulky biped suit registered under its own namespaced [LAYER].
 */
@Environment(EnvType.CLIENT)
class UltraSuitModel(root: class_630) : class_572<class_1309>(root) {

    /**
     * Holds only the layer key and the builder. Nothing here keeps state between calls, so each
     * builder call returns a fresh definition.
     */
    companion object {
        // Our own namespaced layer; the layer name is "outer".
        val LAYER: class_5601 = class_5601(
            class_2960.method_60655(BuildConfig.MOD_ID, "ultra_suit"), "outer",
        )

        /**
         * The part names are the ones the base model looks up in the root, so renaming any of them
         * breaks that lookup.
         */
        fun getTexturedModelData(): class_5607 {
            val modelData = class_5609()
            // All six parts and the hat are added as direct children of this root, each with its
            // own pivot.
            val root = modelData.method_32111()
            // The head stacks two 8x8x8 boxes at the same spot, grown by 0.75 and 1.0, so the
            // outer shell sits just over the inner one. Each box unfolds to 2×(8+8) = 32 texels
            // wide, so the offsets (0,0) and (32,0) place the two strips side by side across the
            // top row.
            root.method_32117(
                "head",
                class_5606.method_32108().method_32101(0, 0).method_32106(false).method_32098(-4.0f, -7.0f, -4.0f, 8.0f, 8.0f, 8.0f, class_5605(0.75f)).method_32101(32, 0).method_32106(false).method_32098(-4.0f, -7.0f, -4.0f, 8.0f, 8.0f, 8.0f, class_5605(1.0f)),
                class_5603.method_32090(0.0f, 0.0f, 0.0f),
            )
            // Torso plus small accent cuboids.
            root.method_32117(
                "body",
                class_5606.method_32108().method_32101(16, 16).method_32106(false).method_32098(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, class_5605(0.75f)).method_32101(34, 46).method_32106(false).method_32098(3.8f, 9.45f, -2.75f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(26, 50).method_32106(false).method_32098(3.8f, 9.45f, -0.25f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(32, 55).method_32106(false).method_32098(-3.5f, 9.45f, 1.75f, 3.0f, 1.0f, 1.0f, class_5605(0.2f)).method_32101(21, 58).method_32106(false).method_32098(0.5f, 9.45f, 1.75f, 3.0f, 1.0f, 1.0f, class_5605(0.2f)).method_32101(30, 59).method_32106(false).method_32098(-1.7f, 9.45f, 1.75f, 3.0f, 1.0f, 1.0f, class_5605(0.2f)).method_32101(26, 50).method_32106(true).method_32098(-4.8f, 9.45f, -0.25f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(34, 46).method_32106(true).method_32098(-4.8f, 9.45f, -2.75f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(30, 59).method_32106(false).method_32098(-1.7f, 11.85f, 1.75f, 3.0f, 1.0f, 1.0f, class_5605(0.2f)).method_32101(32, 55).method_32106(false).method_32098(-3.5f, 11.85f, 1.75f, 3.0f, 1.0f, 1.0f, class_5605(0.2f)).method_32101(21, 58).method_32106(false).method_32098(0.5f, 11.85f, 1.75f, 3.0f, 1.0f, 1.0f, class_5605(0.2f)).method_32101(26, 50).method_32106(false).method_32098(3.8f, 11.85f, -0.25f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(34, 46).method_32106(false).method_32098(3.8f, 11.85f, -2.75f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(34, 46).method_32106(true).method_32098(-4.8f, 11.85f, -2.75f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(26, 50).method_32106(true).method_32098(-4.8f, 11.85f, -0.25f, 1.0f, 1.0f, 3.0f, class_5605(0.2f)).method_32101(22, 38).method_32106(false).method_32098(1.4f, 2.7f, -3.1f, 2.0f, 2.0f, 1.0f, class_5605.field_27715).method_32101(13, 37).method_32106(false).method_32098(0.1f, 6.0f, -3.1f, 1.0f, 1.0f, 1.0f, class_5605.field_27715),
                class_5603.method_32090(0.0f, 0.0f, 0.0f),
            )
            // Bulky arms with two rings each.
            root.method_32117(
                "right_arm",
                class_5606.method_32108().method_32101(40, 16).method_32106(false).method_32098(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, class_5605(0.75f)).method_32101(53, 26).method_32106(false).method_32098(-4.0f, -0.45f, -3.0f, 6.0f, 1.0f, 6.0f, class_5605.field_27715).method_32101(53, 26).method_32106(false).method_32098(-4.0f, 1.85f, -3.0f, 6.0f, 1.0f, 6.0f, class_5605.field_27715),
                class_5603.method_32090(-5.0f, 2.0f, 0.0f),
            )
            // Mirrors the right arm. The pivot is at x 5 instead of -5 and the box starts at -1
            // instead of -3, so it spans -1 to 3 where the right arm spans -3 to 1. The mirror
            // flag flips the same texture regions at (40,16) and (53,26) onto this side.
            root.method_32117(
                "left_arm",
                class_5606.method_32108().method_32101(40, 16).method_32106(true).method_32098(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, class_5605(0.75f)).method_32101(53, 26).method_32106(true).method_32098(-2.0f, -0.45f, -3.0f, 6.0f, 1.0f, 6.0f, class_5605.field_27715).method_32101(53, 26).method_32106(true).method_32098(-2.0f, 1.85f, -3.0f, 6.0f, 1.0f, 6.0f, class_5605.field_27715),
                class_5603.method_32090(5.0f, 2.0f, 0.0f),
            )
            // Each leg is one 4x12x4 box grown by 0.75, textured from (0,16), with its pivot 12
            // units down and 1.9 to the side of centre.
            root.method_32117(
                "right_leg",
                class_5606.method_32108().method_32101(0, 16).method_32106(false).method_32098(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, class_5605(0.75f)),
                class_5603.method_32090(-1.9f, 12.0f, 0.0f),
            )
            // Same box as the right leg, but with the mirror flag set and the pivot at x 1.9.
            root.method_32117(
                "left_leg",
                class_5606.method_32108().method_32101(0, 16).method_32106(true).method_32098(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, class_5605(0.75f)),
                class_5603.method_32090(1.9f, 12.0f, 0.0f),
            )
            // Empty "hat" part: the biped base model looks this part up by name.
            root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701)
            // The width must be 128 because the arm rings start at u 53. A 6x1x6 box unfolds to
            // 2×(6+6) = 24 texels, so the rings reach u 77, which is past a 64-wide sheet.
            return class_5607.method_32110(modelData, 128, 64)
        }
    }
}
