/*
 * Draws both Ultra Suit armor tiers on worn entities and wires dye support into item colors and
 * item-model predicates. register() must run once on the client before any rendering: it queues
 * the helmet models for loading, installs the tint and dyed predicate for all eight pieces, and
 * binds per-slot renderers. Each renderer checks the slot, then routes to renderHelmet (a baked
 * item model on the head) or to renderOuter/renderInner, which pose a cached model and hand it to
 * renderSkin. renderSkin picks between one plain textured pass and a two-pass tinted body plus
 * untinted accent. The two tiers differ only in the textures and model ids passed in.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_326
import net.minecraft.class_3879
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5272
import net.minecraft.class_5602
import net.minecraft.class_572
import net.minecraft.class_7833
import net.minecraft.class_811
import net.minecraft.class_918
import net.minecraft.class_9282
import net.minecraft.class_9334
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmor
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmorTier2

/**
 * Client-only armor renderers for both Ultra Suit tiers: a standalone 3D model
 * for the helmet, a custom outer model for chestplate and boots, and the
 * vanilla inner armor model for leggings. Dyed pieces draw a tinted body
 * texture plus an untinted accent texture.
 */
@Environment(EnvType.CLIENT)
object UltraSuitArmorRenderers {

    /**
     * Undyed texture for tier 1 chestplate and boots; the tier 2 equivalents follow the same
     * pattern with the "_2" suffix.
     */
    private val OUTER_TEXTURE = class_2960.method_60655(
        BuildConfig.MOD_ID,
        "textures/models/armor/ultra_space_layer_1.png"
    )
    /**
     * Helmets are not drawn from an armor texture but from this item model id, which must be
     * listed in the ModelLoadingPlugin call in register() or the lookup in renderHelmet falls
     * back.
     */
    private val HELMET_3D_MODEL = class_2960.method_60655(BuildConfig.MOD_ID, "item/ultra_suit_helmet_3d")

    private val OUTER_TEXTURE_2 = class_2960.method_60655(
        BuildConfig.MOD_ID,
        "textures/models/armor/ultra_space_2_layer_1.png"
    )
    private val HELMET_3D_MODEL_2 = class_2960.method_60655(BuildConfig.MOD_ID, "item/ultra_suit_helmet_2_3d")
    /**
     * Undyed leggings texture, used only through renderInner.
     */
    private val INNER_TEXTURE = class_2960.method_60655(
        BuildConfig.MOD_ID,
        "textures/models/armor/ultra_space_layer_2.png"
    )
    private val INNER_TEXTURE_2 = class_2960.method_60655(
        BuildConfig.MOD_ID,
        "textures/models/armor/ultra_space_2_layer_2.png"
    )

    // DyedSkin: the body base (tinted by dye color) + a fixed accent drawn at
    // full white on top.
    @Environment(EnvType.CLIENT)
    private class DyedSkin(
        val body: class_2960,
        val accent: class_2960
    )

    /**
     * Builds an id under the same namespace and armor texture folder as the constants above, so
     * only the file stem varies.
     */
    private fun armorTex(name: String): class_2960 =
        class_2960.method_60655(BuildConfig.MOD_ID, "textures/models/armor/$name.png")

    /**
     * Both tiers share the same dyeable body texture per layer; only the accent differs, so a dyed
     * tier 1 and tier 2 differ only in their accent texture.
     */
    private val OUTER_DYED = DyedSkin(armorTex("ultra_suit_dye_layer_1"), armorTex("ultra_space_layer_1_accent"))
    private val OUTER_DYED_2 = DyedSkin(armorTex("ultra_suit_dye_layer_1"), armorTex("ultra_space_2_layer_1_accent"))
    private val INNER_DYED = DyedSkin(armorTex("ultra_suit_dye_layer_2"), armorTex("ultra_space_layer_2_accent"))
    private val INNER_DYED_2 = DyedSkin(armorTex("ultra_suit_dye_layer_2"), armorTex("ultra_space_2_layer_2_accent"))

    private val HELMET_3D_DYED = class_2960.method_60655(BuildConfig.MOD_ID, "item/ultra_suit_helmet_3d_dyed")
    private val HELMET_3D_DYED_2 = class_2960.method_60655(BuildConfig.MOD_ID, "item/ultra_suit_helmet_2_3d_dyed")

    /**
     * Counts a stack as dyed when the dye color component is present at all, regardless of which
     * color it holds.
     */
    private fun isDyed(stack: class_1799): Boolean = stack.method_57826(class_9334.field_49644)

    /**
     * Tint index 0 gets the dye color, falling back to -1 (all bits set, opaque white, so no tint)
     * when absent; every other index returns -1, leaving accent layers untinted.
     */
    private fun dyeTint(stack: class_1799, tintIndex: Int): Int =
        if (tintIndex == 0) class_9282.method_57470(stack, -1) else -1

    /** Item-model predicate: 1 when the stack is dyed, 0 otherwise. */
    val DYED_PREDICATE = class_2960.method_60655(BuildConfig.MOD_ID, "dyed")

    /** Outer model: chestplate (body + arms) and boots (legs). */
    private var outerModel: UltraSuitModel? = null

    /** Inner model: vanilla armor biped showing body and legs. */
    private var innerModel: class_572<class_1309>? = null

    /**
     * Lazy so the item fields are only read when register() first touches this array, not when
     * this object is initialized.
     */
    private val ALL_PIECES: Array<class_1792> by lazy { arrayOf(
            UltraSuitArmor.HELMET, UltraSuitArmor.CHESTPLATE, UltraSuitArmor.LEGGINGS, UltraSuitArmor.BOOTS,
            UltraSuitArmorTier2.HELMET, UltraSuitArmorTier2.CHESTPLATE, UltraSuitArmorTier2.LEGGINGS, UltraSuitArmorTier2.BOOTS
    ) }

    /**
     * Must run once at client startup; calling it again would register the same providers and
     * renderers a second time.
     */
    fun register() {
        // Register the standalone helmet models so getModel() can find them.
        ModelLoadingPlugin.register { ctx -> ctx.addModels(
                HELMET_3D_MODEL, HELMET_3D_MODEL_2, HELMET_3D_DYED, HELMET_3D_DYED_2
        ) }
        // tintindex 0 takes the dye color; applies to all pieces.
        ColorProviderRegistry.ITEM.register(class_326(::dyeTint), *ALL_PIECES)
        // The predicate lets item models pick a dyed variant.
        for (piece in ALL_PIECES) {
            // Returns 1.0 or 0.0 so item model overrides can switch between the plain and dyed
            // model on the same item.
            class_5272.method_27879(piece, DYED_PREDICATE) { stack, _, _, _ ->
                if (isDyed(stack)) 1.0F else 0.0F
            }
        }

        // ---- set 1 ----
        ArmorRenderer.register(
                ArmorRenderer { matrices, vc, stack, entity, slot, light, contextModel ->
                    val modelId = if (isDyed(stack)) HELMET_3D_DYED else HELMET_3D_MODEL
                    // The dyed/undyed choice is made per frame from the stack, so dyeing a worn
                    // helmet changes its look immediately.
                    renderHelmet(matrices, vc, stack, entity, slot, light, contextModel, modelId)
                },
                UltraSuitArmor.HELMET
        )
        // Chestplate and boots share one renderer; renderOuter decides which parts to show from
        // the slot.
        ArmorRenderer.register(
            ArmorRenderer { matrices, vc, stack, entity, slot, light, contextModel ->
                    renderOuter(matrices, vc, stack, entity, slot, light, contextModel, OUTER_TEXTURE, OUTER_DYED)
            },
            UltraSuitArmor.CHESTPLATE,
            UltraSuitArmor.BOOTS
        )
        // Leggings ignore the entity, since the inner model needs only the pose copied from
        // contextModel.
        ArmorRenderer.register(
                ArmorRenderer { matrices, vc, stack, _, slot, light, contextModel ->
                    renderInner(matrices, vc, stack, slot, light, contextModel, INNER_TEXTURE, INNER_DYED)
                },
                UltraSuitArmor.LEGGINGS
        )

        // ---- set 2 ----
        ArmorRenderer.register(
                ArmorRenderer { matrices, vc, stack, entity, slot, light, contextModel ->
                    val modelId = if (isDyed(stack)) HELMET_3D_DYED_2 else HELMET_3D_MODEL_2
                    renderHelmet(matrices, vc, stack, entity, slot, light, contextModel, modelId)
                },
                UltraSuitArmorTier2.HELMET
        )
        ArmorRenderer.register(
                ArmorRenderer { matrices, vc, stack, entity, slot, light, contextModel ->
                    renderOuter(matrices, vc, stack, entity, slot, light, contextModel, OUTER_TEXTURE_2, OUTER_DYED_2)
                },
                UltraSuitArmorTier2.CHESTPLATE,
                UltraSuitArmorTier2.BOOTS
        )
        ArmorRenderer.register(
                ArmorRenderer { matrices, vc, stack, _, slot, light, contextModel ->
                    renderInner(matrices, vc, stack, slot, light, contextModel, INNER_TEXTURE_2, INNER_DYED_2)
                },
                UltraSuitArmorTier2.LEGGINGS
        )
    }

    /**
     * Shared final draw step for the chestplate, boots and leggings; the caller must already have
     * set which parts of model are visible.
     */
    private fun renderSkin(
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
        stack: class_1799,
        model: class_3879,
        texture: class_2960,
        dyed: DyedSkin
    ) {
        // Undyed stacks take one pass with the fixed texture, and the DyedSkin textures are never
        // read.
        if (!isDyed(stack)) {
            ArmorRenderer.renderPart(matrices, vertexConsumers, light, stack, model, texture)
            return
        }
        // Dyed: tint the body base with the dye color, then draw the accent on
        // top at full white (no tint).
        val tint = class_9282.method_57470(stack, -1)
        // This buffer is built with the stack's glint flag, so any enchantment shimmer rides on
        // the body pass only.
        val bodyBuf = class_918.method_27952(
                vertexConsumers, class_1921.method_25448(dyed.body), stack.method_7958()
        )
        // The tint, e.g. a dye color with all alpha bits set, multiplies the greyscale body
        // texture.
        model.method_2828(matrices, bodyBuf, light, class_4608.field_21444, tint)
        val accentBuf = vertexConsumers.getBuffer(class_1921.method_25448(dyed.accent))
        // Drawn second with the same geometry so the accent lies over the tinted body; -1 keeps
        // its own colors unchanged.
        model.method_2828(matrices, accentBuf, light, class_4608.field_21444, -1)
    }

    /**
     * Only the leggings use this, and only in one slot; other slots return without drawing.
     */
    private fun renderInner(
        matrices: class_4587,
        vertexConsumers: class_4597,
        stack: class_1799,
        slot: class_1304,
        light: Int,
        contextModel: class_572<class_1309>,
        texture: class_2960,
        dyed: DyedSkin
    ) {
        if (slot != class_1304.field_6172) return
        // Built on first use and cached; the same instance is reused for every wearer, so all
        // visibility is reset before each draw.
        val model = innerModel ?: class_572<class_1309>(
            class_310.method_1551().method_31974().method_32072(class_5602.field_27579)
        ).also { innerModel = it }
        // Copies the wearer's current pose onto the cached model so the armor follows the limbs.
        contextModel.method_2818(model)
        // Hides every part first, then shows only the body and two leg parts.
        model.method_2805(false)
        model.field_3391.field_3665 = true
        model.field_3392.field_3665 = true
        model.field_3397.field_3665 = true
        renderSkin(matrices, vertexConsumers, light, stack, model, texture, dyed)
    }

    /**
     * Renders the helmet's standalone 3D item model attached to the head,
     * falling back to the missing model if it isn't loaded.
     */
    private fun renderHelmet(
        matrices: class_4587,
        vertexConsumers: class_4597,
        stack: class_1799,
        entity: class_1309,
        slot: class_1304,
        light: Int,
        contextModel: class_572<class_1309>,
        modelId: class_2960
    ) {
        // Returns before the matrix push, so an early exit leaves the matrix stack balanced.
        if (slot != class_1304.field_6169) return
        val client = class_310.method_1551()
        matrices.method_22903()
        // Baby entities: under the 0.7 scale the later 1-unit lift moves only 0.7 units, on top of
        // the 0.03125 shift made before scaling.
        if (entity.method_6109()) {
            matrices.method_46416(0f, 0.03125f, 0f)
            matrices.method_22905(0.7f, 0.7f, 0.7f)
            matrices.method_46416(0f, 1f, 0f)
        }
        // Applies the head part's transform, so the model turns with the head.
        contextModel.field_3398.method_22703(matrices)
        // Align the item model with the head: shift down, turn around, then
        // flip and scale it down.
        matrices.method_46416(0f, -0.25f, 0f)
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f))
        // Negative Y and Z flip two axes together, which acts as a half turn about X; all three
        // axes shrink to 62.5 percent.
        matrices.method_22905(0.625f, -0.625f, -0.625f)
        // An id missing from register()'s model list resolves to the missing model instead of
        // failing.
        val model = client.method_1554().getModel(modelId)
                ?: client.method_1554().method_4744()
        client.method_1480().method_23179(
                stack, class_811.field_4316, false, matrices, vertexConsumers, light,
                class_4608.field_21444, model
        )
        // Pops the entry pushed above so the transforms do not leak into later armor pieces.
        matrices.method_22909()
    }

    /**
     * Draws the chestplate and boots with one cached UltraSuitModel, choosing visible parts from
     * the slot.
     */
    private fun renderOuter(
        matrices: class_4587,
        vertexConsumers: class_4597,
        stack: class_1799,
        entity: class_1309,
        slot: class_1304,
        light: Int,
        contextModel: class_572<class_1309>,
        texture: class_2960,
        dyed: DyedSkin
    ) {
        // Lazily built on first render and shared across all wearers and both tiers, like
        // innerModel.
        val model = outerModel ?: UltraSuitModel(
            class_310.method_1551().method_31974().method_32072(UltraSuitModel.LAYER)
        ).also { outerModel = it }
        contextModel.method_2818(model)
        // Reset needed because this one model serves two slots; without it, parts shown for the
        // chestplate would also draw with the boots.
        model.method_2805(false)
        // First branch shows the body and both arms, second shows both legs; any other slot
        // returns before drawing anything.
        when (slot) {
            class_1304.field_6174 -> {
                model.field_3391.field_3665 = true
                model.field_3401.field_3665 = true
                model.field_27433.field_3665 = true
            }
            class_1304.field_6166 -> {
                model.field_3392.field_3665 = true
                model.field_3397.field_3665 = true
            }
            else -> return
        }
        // Only the texture and DyedSkin differ between tiers; the geometry is the same cached
        // model.
        renderSkin(matrices, vertexConsumers, light, stack, model, texture, dyed)
    }

}
