/*
 * Egg block that carries a PHASE state and an EggBlockEntity, and hands its behaviour to nullable
 * hooks: EggBehaviors.onEggTick for ticking, and UltraBehaviors.onEggUse and onEggRemoved for use
 * and removal. The block only filters calls by side, entity type and player before forwarding
 * them, so with no hooks set it does nothing. The companion object maps PHASE to a light level.
 */
package tech.zalretec.pebbles.ultraspace.block

import kotlin.jvm.JvmField
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2754
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558
import net.minecraft.class_9062
import tech.zalretec.pebbles.ultraspace.common.UltraBehaviors

class EggBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    init {
        // New eggs start in READY, which luminanceOf maps to 7.
        method_9590(field_10647.method_11664().method_11657(PHASE, EggPhase.READY))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(PHASE)
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        EggBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(world: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        if (world.field_9236) return null
        // Only the EGG_BLOCK type gets a ticker; returning null on the client or for other types
        // means no ticking happens there.
        if (type != BeastBlockEntities.EGG_BLOCK) return null
        return class_5558 { tickerWorld, pos, tickerState, blockEntity ->
            val eggBlockEntity = blockEntity as? EggBlockEntity ?: return@class_5558
            val serverWorld = tickerWorld as? class_3218 ?: return@class_5558
            EggBehaviors.onEggTick?.invoke(serverWorld, pos, eggBlockEntity)
        }
    }

    override fun method_55766(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965,
    ): class_1269 {
        if (world.field_9236) return class_1269.field_5812
        // A sneaking player skips the use hook entirely.
        if (player.method_5715()) return class_1269.field_5811
        val serverPlayer = player as? class_3222 ?: return class_1269.field_5811
        val blockEntity = world.method_8321(pos) as? EggBlockEntity ?: return class_1269.field_5811
        // The hook receives only the player, position and bossId; when onEggUse is null the use is
        // still reported as field_21466.
        UltraBehaviors.onEggUse?.invoke(serverPlayer, pos, blockEntity.bossId)
        return class_1269.field_21466
    }

    override fun method_55765(
        stack: class_1799,
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hand: class_1268,
        hit: class_3965,
    ): class_9062 {
        // This mirrors BeastChestBlock: a sneaking player gets field_47731, and otherwise only
        // field_5812 or field_21466 from the plain-use path counts as handled.
        if (player.method_5715()) return class_9062.field_47731
        return when (method_55766(state, world, pos, player, hit)) {
            class_1269.field_5812, class_1269.field_21466 -> class_9062.field_47728
            else -> class_9062.field_47731
        }
    }

    override fun method_9536(state: class_2680, world: class_1937, pos: class_2338, newState: class_2680, moved: Boolean) {
        // The hook fires only when the block itself changes, not when just PHASE changes, and only
        // in a class_3218 world; it runs before the super call.
        if (!state.method_27852(newState.method_26204()) && world is class_3218) {
            UltraBehaviors.onEggRemoved?.invoke(pos)
        }
        super.method_9536(state, world, pos, newState, moved)
    }

    companion object {
        /**
         * The field is exposed as a static on the class, so Java code can read PHASE directly.
         */
        @JvmField
        val PHASE: class_2754<EggPhase> = class_2754.method_11850("phase", EggPhase::class.java)

        /** Per-phase glow: READY glows dimly (7), STIRRING glows brighter (12), DORMANT dark (0). */
        fun luminanceOf(state: class_2680): Int = when (state.method_28500(PHASE).orElse(EggPhase.READY)) {
            // A state without PHASE falls back to READY through orElse and gets 7 instead of
            // failing.
            EggPhase.READY -> 7
            EggPhase.STIRRING -> 12
            EggPhase.DORMANT -> 0
        }
    }
}
