/*
 * Holds one egg's state: which boss it is for, its phase, and a wall-clock time when it becomes
 * ready. That state is written to and read from saved tag data under the keys BossId, Phase and
 * ReadyAt. The hatch and sweep tick counters are never written. Loading clears hatchTicksLeft and
 * turns a stirring egg back to ready, so a reload never resumes a hatch with no counter behind it.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_7225

class EggBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(BeastBlockEntities.EGG_BLOCK, pos, state) {
    var bossId: String = "necrozma"
    var phase: EggPhase = EggPhase.READY
    var readyAtEpochMs: Long = 0
    @Transient var hatchTicksLeft: Int = 0
    @Transient var sweepTicks: Int = 0

    // Remaining whole seconds, rounded up; only dormant eggs wait.
    fun secondsUntilReady(nowMs: Long): Long {
        if (phase != EggPhase.DORMANT) return 0
        // Negative gaps clamp to zero, and adding 999 rounds up. For example, readyAt 10500 with
        // now 9000 gives (1500 + 999) / 1000 = 2, and a past time gives 999 / 1000 = 0.
        return ((readyAtEpochMs - nowMs).coerceAtLeast(0) + 999) / 1000
    }

    override fun method_11007(nbt: class_2487, registries: class_7225.class_7874) {
        super.method_11007(nbt, registries)
        nbt.method_10582("BossId", bossId)
        nbt.method_10582("Phase", phase.method_15434())
        nbt.method_10544("ReadyAt", readyAtEpochMs)
    }

    override fun method_11014(nbt: class_2487, registries: class_7225.class_7874) {
        super.method_11014(nbt, registries)
        bossId = nbt.method_10558("BossId").ifEmpty { "necrozma" }
        readyAtEpochMs = nbt.method_10537("ReadyAt")
        // A missing Phase key, or an id that byId does not know, both load as READY.
        phase = if (nbt.method_10545("Phase")) EggPhase.byId(nbt.method_10558("Phase")) else EggPhase.READY
        // A hatch in progress is not persisted; reset it to ready.
        if (phase == EggPhase.STIRRING) phase = EggPhase.READY
        hatchTicksLeft = 0
    }
}
