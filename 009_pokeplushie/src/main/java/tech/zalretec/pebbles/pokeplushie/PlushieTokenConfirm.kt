/*
 * Keeps, per player UUID, the slot waiting for confirmation, so each player has at most one
 * pending slot and a new one replaces the old.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_3222
import java.util.UUID

/**
 * Two-step confirmation for token unlocks.
 */
internal object PlushieTokenConfirm {
    private val pending: MutableMap<UUID, Int> = LinkedHashMap()

    fun setPending(player: class_3222, slot: Int) {
        pending[player.method_5667()] = slot
    }

    fun isPending(player: class_3222, slot: Int): Boolean {
        // A player with no entry gives null, which never equals slot.
        return pending[player.method_5667()] == slot
    }

    fun clearPending(player: class_3222) {
        pending.remove(player.method_5667())
    }
}
