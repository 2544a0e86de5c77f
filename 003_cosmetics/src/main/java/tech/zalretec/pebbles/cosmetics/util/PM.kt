package tech.zalretec.pebbles.cosmetics.util

import net.minecraft.class_3222

object PM {
    /** Runs the command (with or without its slash) with the player's own command source. */
    fun runCommandAsPlayer(player: class_3222, command: String) {
        player.field_13995.method_3734().method_44252(player.method_5671(), command)
    }
}
