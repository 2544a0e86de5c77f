/*
 * Tracks which admin UUIDs are armed in a concurrent set. set and toggle return the resulting
 * state, and consume disarms, so an arming lasts until it is used.
 */
package tech.zalretec.pebbles.pokeplushie

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PlushAdminPickupOverride {
    private val armed = ConcurrentHashMap.newKeySet<UUID>()

    fun isArmed(admin: UUID): Boolean = admin in armed

    fun set(admin: UUID, enabled: Boolean): Boolean {
        if (enabled) armed.add(admin) else armed.remove(admin)
        return enabled
    }

    fun toggle(admin: UUID): Boolean {
        val now = !isArmed(admin)
        set(admin, now)
        return now
    }

    fun consume(admin: UUID) {
        armed.remove(admin)
    }
}
