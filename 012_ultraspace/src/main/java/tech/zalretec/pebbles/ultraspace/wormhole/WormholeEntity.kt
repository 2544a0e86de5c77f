/*
 * A short-lived entity that, on the server only, ages each tick, emits particles, and fires a
 * callback for the first player it touches before removing itself. Each tick checks the lifetime
 * first, then emits particles, then searches for contact once the grace period has passed. The
 * triggered flag keeps later ticks from doing anything more. The NBT methods store nothing, so
 * ageTicks and triggered are not saved.
 */
package tech.zalretec.pebbles.ultraspace.wormhole

import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1937
import net.minecraft.class_2398
import net.minecraft.class_2487
import net.minecraft.class_2945
import net.minecraft.class_3218
import net.minecraft.class_3222
import tech.zalretec.pebbles.ultraspace.common.UltraBehaviors

class WormholeEntity(type: class_1299<out WormholeEntity>, world: class_1937) : class_1297(type, world) {

    companion object {
        /**
         * Contact is ignored while ageTicks is 20 or less, so the first trigger can happen on tick
         * 21.
         */
        const val GRACE_TICKS = 20
    }

    private var ageTicks = 0
    private var triggered = false

    init {
        method_5875(true)
        method_5684(true)
    }

    override fun method_5693(builder: class_2945.class_9222) {}

    override fun method_5749(nbt: class_2487) {}

    override fun method_5652(nbt: class_2487) {}

    override fun method_5773() {
        super.method_5773()
        if (method_37908().field_9236 || triggered) return

        val sw = method_37908() as class_3218
        ageTicks++

        val ttl = UltraBehaviors.wormholeTtlSeconds * 20
        // Seconds become ticks at 20 per second, so 30 seconds gives 600. A ttl of zero or less
        // removes the entity on its first server tick.
        if (ageTicks >= ttl) {
            method_31472()
            return
        }

        // Ambient particle effect every 4 ticks
        if (ageTicks % 4 == 0) {
            sw.method_14199(
                class_2398.field_23190, method_23317(), method_23318(), method_23321(),
                10, 0.8, 0.8, 0.8, 0.05
            )
            sw.method_14199(
                class_2398.field_11207, method_23317(), method_23318(), method_23321(),
                2, 0.5, 0.5, 0.5, 0.02
            )
        }

        // Trigger on first player contact after grace period
        if (ageTicks > GRACE_TICKS) {
            // Finds players whose box meets this entity's box grown by 0.5 on each side. Only the
            // first one found triggers.
            val nearby = sw.method_8390(
                class_3222::class.java,
                method_5829().method_1014(0.5)
            ) { true }
            nearby.firstOrNull()?.let { triggerForPlayer(it) }
        }
    }

    private fun triggerForPlayer(player: class_3222) {
        // Set before anything else, so any later tick returns early.
        triggered = true
        val sw = method_37908() as class_3218
        sw.method_14199(
            class_2398.field_11214, method_23317(), method_23318(), method_23321(),
            50, 1.0, 1.0, 1.0, 0.3
        )
        // If no callback is set, only the particle burst and the removal happen.
        UltraBehaviors.onWormholeTrigger?.invoke(player)
        method_31472()
    }
}
