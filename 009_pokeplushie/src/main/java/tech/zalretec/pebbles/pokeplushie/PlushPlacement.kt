/*
 * Turns plush items into placed, anchored Pokémon entities and back again. The UseBlockCallback
 * handler copies the held plush, gives the Pokémon inside a fresh UUID, spawns it with plush tags
 * and records it in PlushPlacedStore. The UseEntityCallback handler sends clicks on a plush to
 * animation tokens, the rotator, the inspector, or a sneak pickup that rebuilds the item from the
 * entity's tags. Item data rides on the entity as "pp_<key>=<value>" strings in its method_5752
 * tag set. A shared tracked set, filled on entity load, drives a per-tick loop that reapplies
 * entity flags and moves drifting plushes back to their stored anchor.
 */
package tech.zalretec.pebbles.pokeplushie

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.UUID
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.fabricmc.fabric.api.event.player.UseBlockCallback
import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1799
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_3222

object PlushPlacement {

    /**
     * Registers all four handler groups; call it once, because each call adds another full set of
     * listeners to the same events.
     */
    fun init() {
        registerPlacement()
        registerAttackBlock()
        registerInteractPickup()
        registerEnforcers()
    }

    private fun registerPlacement() {
        UseBlockCallback.EVENT.register { player, level, hand, hitResult ->
            if (hand != class_1268.field_5808) return@register class_1269.field_5811
            val stack = player.method_5998(hand)
            if (stack.method_7960()) return@register class_1269.field_5811
            if (!PlushNbt.isPlush(stack)) return@register class_1269.field_5811
            if (level.field_9236) return@register class_1269.field_5811

            val sp = player as? class_3222 ?: return@register class_1269.field_5814
            val sl = level as? class_3218 ?: return@register class_1269.field_5814

            // The spawn cell is the block next to the clicked one, across the clicked face, so
            // clicking the top face of a block at y=64 targets y=65. That cell must pass
            // method_26215 or placement stops with the message below.
            val pos = hitResult.method_17777().method_10093(hitResult.method_17780())
            if (!sl.method_8320(pos).method_26215()) {
                sp.method_43496(
                    class_2561.method_43470("[Plush] Target isn't air").method_27692(class_124.field_1061)
                )
                return@register class_1269.field_5814
            }

            // The stack's "id" must parse as a UUID, because it is the value searched for and
            // replaced in the item's serialized data, and it is later copied to the entity as
            // pp_id.
            val originalIdStr = PlushNbt.getString(stack, "id", "")
            val originalId = runCatching { UUID.fromString(originalIdStr) }.getOrNull()
            if (originalId == null) {
                sp.method_43496(
                    class_2561.method_43470("[Plush] Missing/invalid plush UUID").method_27692(class_124.field_1061)
                )
                return@register class_1269.field_5814
            }

            // The rewrite runs on a one-item copy so the held stack keeps its original id. The
            // held stack is only decremented at the end, after every failure branch has returned,
            // so a failed placement costs no item.
            val tempStack = stack.method_46651(1)
            // A new random UUID per placement means two placements of items with the same id still
            // yield Pokémon with different UUIDs.
            val newPokemonUuid = UUID.randomUUID()
            val rewritten = rewritePokemonUuidInsideStack(sl, tempStack, originalId, newPokemonUuid)
            if (rewritten == null) {
                sp.method_43496(
                    class_2561.method_43470("[Plush] Failed to rewrite item NBT").method_27692(class_124.field_1061)
                )
                return@register class_1269.field_5814
            }

            val pokemon = extractPokemonFromPokemonItemStack(rewritten)
            if (pokemon == null) {
                sp.method_43496(
                    class_2561.method_43470("[Plush] Couldn't extract Pokemon from rewritten stack").method_27692(class_124.field_1061)
                )
                return@register class_1269.field_5814
            }

            // Inside this apply block the name level refers to the Int read below and shadows the
            // callback's level parameter, so use sl for the world. The position is the block's
            // horizontal centre at its floor, e.g. block (10, 65, -3) gives (10.5, 65.0, -2.5).
            val entity = PokemonEntity(sl, pokemon).apply {
                val x = pos.method_10263() + 0.5
                val y = pos.method_10264() + 0.0
                val z = pos.method_10260() + 0.5

                val yaw = yawTowardPlayer(x, z, sp)

                // method_5808 runs before storePlushTags, so the pp_ax/ay/az anchors written there
                // hold this centred position.
                method_5808(x, y, z, yaw, 0f)

                field_6241 = yaw
                field_6283 = yaw

                this.method_5780(PLUSH_TAG)

                // The SPAWN_DIRECTION write is wrapped so that a throw there does not stop the
                // entity from being built.
                try { this.method_5841().method_12778(PokemonEntity.SPAWN_DIRECTION, yaw) } catch (_: Throwable) {}

                storePlushTags(this, stack, sp)

                // The level comes from the item's "level" (default 1). It is forced onto the
                // Pokemon object and also mirrored into LABEL_LEVEL.
                val level = PlushNbt.getInt(stack, "level", 1)
                forcePokemonLevel(pokemon, level)
                this.method_5841().method_12778(PokemonEntity.LABEL_LEVEL, level)

                applyPlushEntityFlags(this, stack)
            }

            sl.method_8649(entity)

            val ownerUuid = sp.method_5667()
            val instanceUuid = entity.method_5667()
            // The placement record keys the dimension by its string id and stores the integer
            // block coordinates, not the centred doubles.
            val worldKey = sl.method_27983().method_29177().toString()
            PlushPlacedStore.addPlacement(
                owner = ownerUuid,
                entityId = instanceUuid,
                dimensionId = worldKey,
                x = pos.method_10263(),
                y = pos.method_10264(),
                z = pos.method_10260(),
                species = PlushNbt.getString(stack, "species", "Unknown"),
                shiny = PlushNbt.getBool(stack, "shiny", false)
            )

            stack.method_7934(1)
            class_1269.field_21466
        }
    }

    private fun registerAttackBlock() {
        // Left-clicks on plush-tagged PokemonEntity instances get the pickup hint and a field_5814
        // result; all other entities fall through with field_5811.
        AttackEntityCallback.EVENT.register { player, level, _, entity, _ ->
            if (level.field_9236) return@register class_1269.field_5811
            if (entity !is PokemonEntity) return@register class_1269.field_5811
            if (!entity.method_5752().contains(PLUSH_TAG)) return@register class_1269.field_5811

            (player as? class_3222)?.method_43496(
                class_2561.method_43470("[Plush] Sneak + Right Click to pick up.").method_27692(class_124.field_1054)
            )

            class_1269.field_5814
        }
    }

    private fun registerInteractPickup() {
        UseEntityCallback.EVENT.register { player, level, hand, entity, hitResult ->
            if (hand != class_1268.field_5808) return@register class_1269.field_5811
            if (level.field_9236) return@register class_1269.field_5811
            if (entity !is PokemonEntity) return@register class_1269.field_5811
            if (!entity.method_5752().contains(PLUSH_TAG)) return@register class_1269.field_5811
            if (hitResult == null) return@register class_1269.field_21466

            val sp = player as? class_3222 ?: return@register class_1269.field_5814

            val held = sp.method_5998(hand)

            // Animation tokens are checked first, then the rotator and inspector. The sneak pickup
            // path runs only when the held item is none of these, so a token or tool in hand never
            // picks the plush up.
            val isAnimToken = PlushAnimationToken.isToken(held)
            val isRemoveAnimToken = PlushRemoveAnimationToken.isToken(held)
            val isAnyAnimToken = isAnimToken || isRemoveAnimToken

            val isRotator = PlushRotatorTool.isRotator(held)
            val isInspector = PlushInspectorTool.isInspector(held)
            val isAnyTool = isRotator || isInspector

            if (isAnyAnimToken) {
                // Tokens and tools require the player not to be sneaking, which keeps them apart
                // from the sneak gesture used for pickup.
                if (sp.method_5715()) {
                    sp.method_43496(
                        class_2561.method_43470("[Plush] Release sneak to use this token.").method_27692(class_124.field_1054)
                    )
                    return@register class_1269.field_21466
                }
                if (!canOwnerInteract(entity, sp)) {
                    sp.method_43496(
                        class_2561.method_43470("[Plush] Only the owner (or someone they trust) can change its animation state.")
                            .method_27692(class_124.field_1061)
                    )
                    return@register class_1269.field_21466
                }

                if (isAnimToken) {
                    PlushAnimator.enable(entity, "STAND")
                    sp.method_43496(class_2561.method_43470("[Plush] Animations enabled.").method_27692(class_124.field_1075))
                } else {
                    PlushAnimator.disable(entity)
                    sp.method_43496(class_2561.method_43470("[Plush] Animations disabled.").method_27692(class_124.field_1054))
                }

                // The token is consumed unless field_7477 is set on the player's method_31549
                // abilities.
                if (!sp.method_31549().field_7477) held.method_7934(1)
                return@register class_1269.field_21466
            }

            if (isAnyTool) {
                if (sp.method_5715()) {
                    sp.method_43496(
                        class_2561.method_43470("[Plush] Release sneak to use this tool.").method_27692(class_124.field_1054)
                    )
                    return@register class_1269.field_21466
                }

                // The inspector skips the ownership check, so any player can read the stats.
                if (isInspector) {
                    sendPlushInfo(sp, entity)
                    return@register class_1269.field_21466
                }

                if (isRotator) {
                    if (!canOwnerInteract(entity, sp)) {
                        sp.method_43496(
                            class_2561.method_43470("[Plush] Only the owner (or someone they trust) can rotate it.")
                                .method_27692(class_124.field_1061)
                        )
                        return@register class_1269.field_21466
                    }

                    // Rotation keeps the position and turns the plush toward the player. It then
                    // rewrites the anchor to the current coordinates through setPpString, which
                    // removes the old pp_ax/ay/az tags first, so the tick loop never snaps to a
                    // stale anchor.
                    val yaw = yawTowardPlayer(entity.method_23317(), entity.method_23321(), sp)
                    entity.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), yaw, 0f)
                    entity.field_6241 = yaw
                    entity.field_6283 = yaw
                    try { entity.method_5841().method_12778(PokemonEntity.SPAWN_DIRECTION, yaw) } catch (_: Throwable) {}

                    setPpString(entity, PP_AX, fmt(entity.method_23317()))
                    setPpString(entity, PP_AY, fmt(entity.method_23318()))
                    setPpString(entity, PP_AZ, fmt(entity.method_23321()))

                    sp.method_43496(class_2561.method_43470("[Plush] Rotated.").method_27692(class_124.field_1075))
                    return@register class_1269.field_21466
                }
            }
            // Without sneaking, a click on a plush with any other item ends here with field_5814.
            if (!sp.method_5715()) return@register class_1269.field_5814

            val ownerOk = canOwnerInteract(entity, sp)

            // A player who passes method_5687(2) but is neither owner nor trusted may still pick
            // up, if PlushAdminPickupOverride is armed for their UUID.
            val adminOverrideOk =
                sp.method_5687(2) &&
                        PlushAdminPickupOverride.isArmed(sp.method_5667())

            if (!ownerOk && !adminOverrideOk) {
                val msg =
                    if (sp.method_5687(2))
                        "[Plush] Pickup blocked. Run /plush pickupoverride to arm admin pickup (one-time)."
                    else
                        "[Plush] Only the owner (or someone they trust) can pick it up."

                sp.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061))
                return@register class_1269.field_21466
            }

            // The drop is built before the entity is removed because it reads the entity's Pokemon
            // and its pp_ tags. If method_7270 returns false, the same stack goes to method_7328
            // instead.
            val drop = buildPlushStackFromEntity(entity)
            val ok = sp.method_7270(drop)
            if (!ok) sp.method_7328(drop, false)

            // The override is consumed only when it was the reason the pickup was allowed, so an
            // admin who is also owner or trusted keeps it armed.
            if (!ownerOk && adminOverrideOk) {
                PlushAdminPickupOverride.consume(sp.method_5667())
                sp.method_43496(class_2561.method_43470("[Plush] Admin pickup override auto-disabled.").method_27692(class_124.field_1054))
            }

            val taggedOwner = getPlushTag(entity, "owner")
            // The store is keyed by the pp_owner UUID. If that tag is missing or unparseable, the
            // picker's UUID is used instead.
            val ownerUuid = runCatching { UUID.fromString(taggedOwner ?: "") }.getOrNull() ?: sp.method_5667()
            PlushPlacedStore.removePlacement(ownerUuid, entity.method_5667())

            entity.method_31472()

            sp.method_43496(class_2561.method_43470("[Plush] Picked up.").method_27692(class_124.field_1054))
            class_1269.field_21466
        }
    }

    /**
     * Builds a one-item stack from the entity's current Pokemon through PokemonItem.from. It then
     * marks the stack as a plush and overlays the pp_ values, so the plush id, stats and animation
     * state saved at placement return to the item. Name and lore are applied last, once every
     * plush value is on the stack.
     */
    private fun buildPlushStackFromEntity(entity: PokemonEntity): class_1799 {
        val item = PokemonItem.from(entity.pokemon)
        val drop = item.method_46651(1)

        PlushNbt.markPlush(drop, true)
        applyPlushTagsToStack(entity, drop)

        PlushItemVisuals.applyDisplayName(drop)
        PlushItemVisuals.applyLore(drop)

        return drop
    }

    /**
     * Most of these calls are repeated every tick by the enforcer loop. A change here needs the
     * same change there, or the loop overrides it on the next tick.
     */
    private fun applyPlushEntityFlags(entity: PokemonEntity, placedStack: class_1799) {
        entity.method_5977(true)
        entity.method_5803(true)
        entity.method_5684(true)
        entity.method_5971()
        try { entity.method_5875(true) } catch (_: Throwable) {}
        entity.field_5960 = true

        entity.method_18799(class_243.field_1353)

        try { entity.method_5646() } catch (_: Throwable) {}

        entity.method_5841().method_12778(PokemonEntity.UNBATTLEABLE, true)
        entity.method_5841().method_12778(PokemonEntity.COUNTS_TOWARDS_SPAWN_CAP, false)

        // FREEZE_FRAME is -1 for animated plushes and 0.5 for static ones. SCALE_MODIFIER fixes
        // the rendered size at 0.35.
        val animState = PlushNbt.getBool(placedStack, "animated", false)
        if (animState) {
            entity.method_5841().method_12778(PokemonEntity.FREEZE_FRAME, -1f)
        } else {
            entity.method_5841().method_12778(PokemonEntity.FREEZE_FRAME, 0.5f)
        }

        entity.method_5841().method_12778(PokemonEntity.SCALE_MODIFIER, 0.35f)

        val plushSpecies = PlushNbt.getString(placedStack, "species", "Unknown")
        val isShiny = PlushNbt.getBool(placedStack, "shiny", false)

        // Shiny plushes get a different colour and a trailing star, e.g. "Pikachu Plushie ★".
        val plushName = if (isShiny) {
            class_2561.method_43470("$plushSpecies Plushie")
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(" ★").method_27692(class_124.field_1065))
        } else {
            class_2561.method_43470("$plushSpecies Plushie")
                .method_27692(class_124.field_1076)
        }
        entity.method_5665(plushName)
        entity.method_5880(true)

        // The pose passed here is read raw from the stack, while the copy stored on the entity by
        // storePlushTags is upper-cased.
        if (animState) {
            PlushAnimator.enable(entity, PlushNbt.getString(placedStack, "pose"))
        }
    }

    /**
     * Server-wide set of loaded plush entities. Entries enter only through the ENTITY_LOAD handler
     * and leave on unload, or when the tick loop finds them failing its checks.
     */
    private val tracked = mutableSetOf<PokemonEntity>()
    /**
     * Key names for the anchor coordinates, stored on the entity as pp_ax=, pp_ay= and pp_az=
     * tags.
     */
    private const val PP_AX = "ax"
    private const val PP_AY = "ay"
    private const val PP_AZ = "az"

    /**
     * Returns atan2(dz, dx) in degrees minus 90. With the player 5 blocks away at dx=0, dz=5 this
     * gives 90-90 = 0. At dx=5, dz=0 it gives 0-90 = -90.
     */
    private fun yawTowardPlayer(
        entityX: Double,
        entityZ: Double,
        player: class_3222
    ): Float {
        val dx = player.method_23317() - entityX
        val dz = player.method_23321() - entityZ
        return Math.toDegrees(Math.atan2(dz, dx)).toFloat() - 90f
    }

    private fun registerEnforcers() {
        ServerEntityEvents.ENTITY_LOAD.register { entity, _ ->
            if (entity is PokemonEntity && entity.method_5752().contains(PLUSH_TAG)) {
                tracked.add(entity)
                ensureAnchor(entity)
            }
        }

        ServerEntityEvents.ENTITY_UNLOAD.register { entity, _ ->
            if (entity is PokemonEntity) tracked.remove(entity)
        }

        // Removal goes through the iterator so the set can shrink while it is being walked.
        // Entities whose world has field_9236 set, entities where method_31481 is true, and
        // entities that lost PLUSH_TAG stop being tracked.
        ServerTickEvents.END_SERVER_TICK.register { _ ->
            val iter = tracked.iterator()
            while (iter.hasNext()) {
                val e = iter.next()
                val level = e.method_37908()

                if (level.field_9236 || e.method_31481() || !e.method_5752().contains(PLUSH_TAG)) {
                    iter.remove()
                    continue
                }

                // Each call has its own runCatching, so a throw from one leaves the rest of the
                // list applied for this tick.
                runCatching { e.method_5772() }
                if (runCatching { e.method_5765() }.getOrNull() == true) runCatching { e.method_5848() }
                if (runCatching { e.method_5854() != null }.getOrNull() == true) runCatching { e.method_5848() }
                runCatching { e.method_5684(true) }
                runCatching { e.method_5977(true) }
                runCatching { e.method_5803(true) }
                runCatching { e.method_5971() }
                runCatching { e.method_5875(true) }
                runCatching { e.field_5960 = true }
                runCatching { e.method_18799(class_243.field_1353) }
                runCatching { e.method_5646() }
                runCatching { e.method_6033(e.method_6063()) }

                // The plush snaps back only when all three anchors parse and one axis is more than
                // 0.15 off. An anchor at x=10.5 with the entity at 10.7 gives dx=0.2, which
                // triggers method_5808 back to the anchor with the entity's current
                // method_36454/method_36455 angles.
                val ax = getPpString(e, PP_AX)?.toDoubleOrNull()
                val ay = getPpString(e, PP_AY)?.toDoubleOrNull()
                val az = getPpString(e, PP_AZ)?.toDoubleOrNull()

                if (ax != null && ay != null && az != null) {
                    val dx = e.method_23317() - ax
                    val dy = e.method_23318() - ay
                    val dz = e.method_23321() - az
                    if (Math.abs(dx) > 0.15 || Math.abs(dy) > 0.15 || Math.abs(dz) > 0.15) {
                        e.method_5808(ax, ay, az, e.method_36454(), e.method_36455())
                        e.method_18799(class_243.field_1353)
                    }
                }
            }
        }
    }

    /**
     * Writes anchors from the current position only if any of the three is missing or unparseable.
     * Existing anchors are kept on reload, so a plush loaded away from its anchor is moved back by
     * the tick loop.
     */
    private fun ensureAnchor(e: PokemonEntity) {
        val ax = getPpString(e, PP_AX)?.toDoubleOrNull()
        val ay = getPpString(e, PP_AY)?.toDoubleOrNull()
        val az = getPpString(e, PP_AZ)?.toDoubleOrNull()
        if (ax != null && ay != null && az != null) return
        setPpString(e, PP_AX, fmt(e.method_23317()))
        setPpString(e, PP_AY, fmt(e.method_23318()))
        setPpString(e, PP_AZ, fmt(e.method_23321()))
    }

    private fun fmt(d: Double): String = String.format(Locale.US, "%.4f", d)

    /**
     * Serializes the stack with the world's registries, swaps the UUID everywhere, and parses it
     * back. A parse failure falls back to field_8037, and any result for which method_7960 is true
     * returns null.
     */
    private fun rewritePokemonUuidInsideStack(level: class_3218, stack: class_1799, oldId: UUID, newId: UUID): class_1799? {
        val tag = stack.method_57376(level.method_30349(), class_2487()) as? class_2487 ?: return null
        replaceUuidRecursive(tag, oldId, newId)
        val rebuilt = class_1799.method_57360(level.method_30349(), tag).orElse(class_1799.field_8037)
        return if (rebuilt.method_7960()) null else rebuilt
    }

    /**
     * At each compound, the keys uuid, UUID and id are checked first, then every child is visited.
     * Compounds recurse, lists recurse only into their compound elements, and any other value is
     * compared as a string.
     */
    private fun replaceUuidRecursive(tag: class_2487, oldId: UUID, newId: UUID) {
        val oldStr = oldId.toString()
        val newStr = newId.toString()

        replaceUuidKey(tag, oldId, newId, oldStr, newStr, "uuid")
        replaceUuidKey(tag, oldId, newId, oldStr, newStr, "UUID")
        replaceUuidKey(tag, oldId, newId, oldStr, newStr, "id")

        for (key in tag.method_10541()) {
            when (val child = tag.method_10580(key) ?: continue) {
                is class_2487 -> replaceUuidRecursive(child, oldId, newId)
                is class_2499 -> {
                    // Strings directly inside a list are not compared, so an id stored that way
                    // keeps the old UUID.
                    for (i in 0 until child.size) {
                        val elem = child.method_10534(i)
                        if (elem is class_2487) replaceUuidRecursive(elem, oldId, newId)
                    }
                }
                else -> {
                    // Reading a non-string value with method_10558 can throw. The empty catch
                    // simply skips that key.
                    try {
                        if (tag.method_10558(key) == oldStr) tag.method_10582(key, newStr)
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Handles both stored forms of a UUID under one key: the typed form read by method_25926 and a
     * plain string. Each form has its own try so a failure in one still lets the other run.
     */
    private fun replaceUuidKey(
        tag: class_2487,
        oldId: UUID,
        newId: UUID,
        oldStr: String,
        newStr: String,
        key: String
    ) {
        try {
            if (tag.method_25928(key) && tag.method_25926(key) == oldId) tag.method_25927(key, newId)
        } catch (_: Throwable) {}
        try {
            if (tag.method_10545(key) && tag.method_10558(key) == oldStr) tag.method_10582(key, newStr)
        } catch (_: Throwable) {}
    }

    /**
     * First tries instance methods on the item, then static methods on PokemonItem. Each must take
     * exactly one stack and return a Pokemon, and the first non-null Pokemon result wins.
     */
    private fun extractPokemonFromPokemonItemStack(stack: class_1799): Pokemon? {
        val item = stack.method_7909()
        if (item !is PokemonItem) return null

        tryMethods(stack, item)?.let { return it }

        for (m in PokemonItem::class.java.methods) {
            if (!Modifier.isStatic(m.modifiers)) continue
            if (m.parameterCount != 1) continue
            if (m.parameterTypes[0] != class_1799::class.java) continue
            if (!Pokemon::class.java.isAssignableFrom(m.returnType)) continue

            try {
                val out = m.invoke(null, stack)
                if (out is Pokemon) return out
            } catch (_: Throwable) {}
        }

        return null
    }

    /**
     * Any public method matching the signature is invoked, static ones included, and their
     * exceptions are swallowed. Class.getMethods has no defined order, so if several methods
     * match, which one runs first is not fixed.
     */
    private fun tryMethods(stack: class_1799, target: Any): Pokemon? {
        for (m in target.javaClass.methods) {
            if (m.parameterCount != 1) continue
            if (m.parameterTypes[0] != class_1799::class.java) continue
            if (!Pokemon::class.java.isAssignableFrom(m.returnType)) continue

            try {
                val out = m.invoke(target, stack)
                if (out is Pokemon) return out
            } catch (_: Throwable) {}
        }
        return null
    }

    /**
     * Tries the field "level" declared on the runtime class itself, since getDeclaredField ignores
     * superclasses, and stops if that works. Otherwise it invokes the first public one-argument
     * method named setLevel in any letter case; with no such method it does nothing.
     */
    private fun forcePokemonLevel(pokemon: Pokemon, level: Int) {
        try {
            val f = pokemon.javaClass.getDeclaredField("level")
            f.isAccessible = true
            f.setInt(pokemon, level)
            return
        } catch (_: Throwable) {}

        try {
            val m = pokemon.javaClass.methods.firstOrNull {
                it.name.equals("setLevel", ignoreCase = true) && it.parameterCount == 1
            } ?: return
            m.invoke(pokemon, level)
        } catch (_: Throwable) {
        }
    }

    /**
     * Reads only the entity's pp_ tags. Missing numbers become 0 (level becomes 1), and a boolean
     * is true only for the exact value "1".
     */
    private fun sendPlushInfo(sp: class_3222, e: PokemonEntity) {
        fun s(key: String, def: String = "Unknown") = getPlushTag(e, key) ?: def
        fun i(key: String, def: Int = 0) = getPlushTag(e, key)?.toIntOrNull() ?: def
        fun b(key: String, def: Boolean = false) = getPlushTag(e, key)?.let { it == "1" } ?: def

        val species = s("species", "Unknown")
        val shiny = b("shiny", false)
        val level = i("level", 1)

        // Blank stored values are shown as "None", "Normal" or "Unknown", because storePlushTags
        // writes empty strings when the item had no value.
        val nickname = s("nickname", "").ifBlank { "None" }
        val form = s("form", "").ifBlank { "Normal" }
        val nature = prettyId(s("nature", "Unknown"))
        val ability = prettyId(s("ability", "Unknown"))
        val ot = s("ot", "Unknown").ifBlank { "Unknown" }

        val ivHp = i("iv_hp")
        val ivAtk = i("iv_atk")
        val ivDef = i("iv_def")
        val ivSpA = i("iv_spatk")
        val ivSpD = i("iv_spdef")
        val ivSpe = i("iv_speed")

        val evHp = i("ev_hp")
        val evAtk = i("ev_atk")
        val evDef = i("ev_def")
        val evSpA = i("ev_spatk")
        val evSpD = i("ev_spdef")
        val evSpe = i("ev_speed")

        val header =
            if (shiny) class_2561.method_43470("[Plush] $species ★ (Lvl $level)").method_27692(class_124.field_1065)
            else       class_2561.method_43470("[Plush] $species (Lvl $level)").method_27692(class_124.field_1075)

        sp.method_43496(header)
        sp.method_43496(class_2561.method_43470("Nickname: $nickname | Form: $form").method_27692(class_124.field_1080))
        sp.method_43496(class_2561.method_43470("Nature: $nature | Ability: $ability").method_27692(class_124.field_1080))
        sp.method_43496(class_2561.method_43470("OT: $ot").method_27692(class_124.field_1063))
        sp.method_43496(class_2561.method_43470("IVs: HP $ivHp Atk $ivAtk Def $ivDef SpA $ivSpA SpD $ivSpD Spe $ivSpe").method_27692(class_124.field_1076))
        sp.method_43496(class_2561.method_43470("EVs: HP $evHp Atk $evAtk Def $evDef SpA $evSpA SpD $evSpD Spe $evSpe").method_27692(class_124.field_1075))
    }

    /**
     * Marker tag whose presence is what every handler and the tick loop use to tell a plush entity
     * from any other PokemonEntity.
     */
    private const val PLUSH_TAG = "pokeplushie_plush"

    /**
     * Encodes a value as the tag "pp_<key>=<value>". It adds without removing an existing tag for
     * the same key, so setPpString is the call to use when a key may already be present.
     */
    private fun storePut(e: PokemonEntity, key: String, value: String): Boolean =
        e.method_5780("pp_${key}=${value}")

    private fun storePutInt(e: PokemonEntity, key: String, value: Int): Boolean =
        storePut(e, key, value.toString())

    private fun storePutBool(e: PokemonEntity, key: String, value: Boolean): Boolean =
        storePut(e, key, if (value) "1" else "0")

    /**
     * Copies the item's plush data onto a freshly built entity, where each key is written once.
     * Unlike the stack, the entity also gets pp_owner and the pp_ax/ay/az anchor.
     */
    private fun storePlushTags(e: PokemonEntity, stack: class_1799, placer: class_3222) {
        storePut(e, "owner", placer.method_5667().toString())

        storePut(e, PP_AX, fmt(e.method_23317()))
        storePut(e, PP_AY, fmt(e.method_23318()))
        storePut(e, PP_AZ, fmt(e.method_23321()))
        storePut(e, "id", PlushNbt.getString(stack, "id", ""))

        storePut(e, "species", PlushNbt.getString(stack, "species", ""))
        storePutBool(e, "shiny", PlushNbt.getBool(stack, "shiny", false))
        storePutInt(e, "level", PlushNbt.getInt(stack, "level", 1))

        storePut(e, "nickname", PlushNbt.getString(stack, "nickname", ""))
        storePut(e, "form", PlushNbt.getString(stack, "form", ""))
        storePut(e, "nature", PlushNbt.getString(stack, "nature", ""))
        storePut(e, "ability", PlushNbt.getString(stack, "ability", ""))
        storePut(e, "ot", PlushNbt.getString(stack, "ot", ""))

        fun gi(k: String) = PlushNbt.getInt(stack, k, 0)
        storePutInt(e, "iv_hp", gi("iv_hp"))
        storePutInt(e, "iv_atk", gi("iv_atk"))
        storePutInt(e, "iv_def", gi("iv_def"))
        storePutInt(e, "iv_spatk", gi("iv_spatk"))
        storePutInt(e, "iv_spdef", gi("iv_spdef"))
        storePutInt(e, "iv_speed", gi("iv_speed"))

        storePutInt(e, "ev_hp", gi("ev_hp"))
        storePutInt(e, "ev_atk", gi("ev_atk"))
        storePutInt(e, "ev_def", gi("ev_def"))
        storePutInt(e, "ev_spatk", gi("ev_spatk"))
        storePutInt(e, "ev_spdef", gi("ev_spdef"))
        storePutInt(e, "ev_speed", gi("ev_speed"))

        // The animated flag and pose are written only for animated plushes, and the pose is
        // upper-cased. A static plush therefore has no pp_animated tag at all.
        val animated = PlushNbt.getBool(stack, "animated", false)
        if (animated) {
            storePutBool(e, "animated", true)
            PlushNbt.getString(stack, "pose")?.uppercase()?.let { pose ->
                storePut(e, "pose", pose)
            }
        }
    }

    /**
     * Returns the text after the first tag starting with "pp_<key>=", or null when there is none.
     * Because the prefix ends in "=", key "iv" cannot match "pp_iv_hp=3", and an "=" inside a
     * value is kept.
     */
    private fun getPlushTag(e: PokemonEntity, key: String): String? {
        val prefix = "pp_${key}="
        return e.method_5752().firstOrNull { it.startsWith(prefix) }?.substring(prefix.length)
    }

    /**
     * Copies pp_ values back onto the stack, skipping missing or unparseable ones, so those keys
     * keep what PokemonItem.from and markPlush wrote. Owner and anchor tags are never copied to
     * the item.
     */
    private fun applyPlushTagsToStack(e: PokemonEntity, stack: class_1799) {
        fun s(key: String) = getPlushTag(e, key)
        fun i(key: String) = getPlushTag(e, key)?.toIntOrNull()
        fun b(key: String) = getPlushTag(e, key)?.let { it == "1" }

        s("id")?.let { PlushNbt.setString(stack, "id", it) }
        s("species")?.let { PlushNbt.setString(stack, "species", it) }
        b("shiny")?.let { PlushNbt.setBool(stack, "shiny", it) }
        i("level")?.let { PlushNbt.setInt(stack, "level", it) }

        s("nickname")?.let { PlushNbt.setString(stack, "nickname", it) }
        s("form")?.let { PlushNbt.setString(stack, "form", it) }
        s("nature")?.let { PlushNbt.setString(stack, "nature", it) }
        s("ability")?.let { PlushNbt.setString(stack, "ability", it) }
        s("ot")?.let { PlushNbt.setString(stack, "ot", it) }

        i("iv_hp")?.let { PlushNbt.setInt(stack, "iv_hp", it) }
        i("iv_atk")?.let { PlushNbt.setInt(stack, "iv_atk", it) }
        i("iv_def")?.let { PlushNbt.setInt(stack, "iv_def", it) }
        i("iv_spatk")?.let { PlushNbt.setInt(stack, "iv_spatk", it) }
        i("iv_spdef")?.let { PlushNbt.setInt(stack, "iv_spdef", it) }
        i("iv_speed")?.let { PlushNbt.setInt(stack, "iv_speed", it) }

        i("ev_hp")?.let { PlushNbt.setInt(stack, "ev_hp", it) }
        i("ev_atk")?.let { PlushNbt.setInt(stack, "ev_atk", it) }
        i("ev_def")?.let { PlushNbt.setInt(stack, "ev_def", it) }
        i("ev_spatk")?.let { PlushNbt.setInt(stack, "ev_spatk", it) }
        i("ev_spdef")?.let { PlushNbt.setInt(stack, "ev_spdef", it) }
        i("ev_speed")?.let { PlushNbt.setInt(stack, "ev_speed", it) }

        b("animated")?.let { PlushNbt.setBool(stack, "animated", it) }
        s("pose")?.takeIf { it.isNotBlank() }?.let { pose -> PlushNbt.setString(stack, "pose", pose) }
    }

    /**
     * A missing or blank owner lets only method_5687(2) players act. An exact UUID string match
     * allows the owner. An owner that does not parse denies, and otherwise PlushTrustStore
     * decides.
     */
    private fun canOwnerInteract(entity: PokemonEntity, player: class_3222): Boolean {
        val tagged = getPlushTag(entity, "owner")
        if (tagged.isNullOrBlank()) return player.method_5687(2)

        if (tagged == player.method_5667().toString()) return true

        val ownerUuid = runCatching { UUID.fromString(tagged) }.getOrNull() ?: return false
        return PlushTrustStore.isTrusted(ownerUuid, player.method_5667())
    }

    /**
     * filter returns a new list, so tags are removed from the entity without mutating the
     * collection being walked. Exactly one tag per key is left afterwards.
     */
    private fun setPpString(e: PokemonEntity, key: String, value: String) {
        val prefix = "pp_${key}="

        e.method_5752()
            .filter { it.startsWith(prefix) }
            .forEach { old ->
                runCatching { e.method_5738(old) }
            }

        e.method_5780(prefix + value)
    }

    /**
     * Reads back the same "pp_<key>=" encoding used by setPpString and storePut.
     */
    private fun getPpString(e: PokemonEntity, key: String): String? {
        val prefix = "pp_${key}="
        return e.method_5752()
            .firstOrNull { it.startsWith(prefix) }
            ?.substring(prefix.length)
    }

    /**
     * Keeps the text after the last '.', splits it on '_', '-' and whitespace, and title-cases
     * each word, e.g. "abilities.rough_skin" becomes "Rough Skin".
     */
    private fun prettyId(raw: String): String {
        val tail = raw.substringAfterLast('.')
        return tail.replace('_', ' ').replace('-', ' ')
            .split("\\s+".toRegex())
            .filter { it.isNotBlank() }
            .joinToString(" ") { word ->
                word.lowercase().replaceFirstChar { it.titlecase() }
            }
    }

}
