/*
 * Names the three egg phases with the lowercase ids stored in saved data. byId maps an id back and
 * falls back to READY for any unknown id.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_3542

enum class EggPhase(private val id: String) : class_3542 {
    READY("ready"),
    STIRRING("stirring"),
    DORMANT("dormant");

    override fun method_15434(): String = id

    companion object {
        fun byId(id: String): EggPhase = entries.firstOrNull { it.id == id } ?: READY
    }
}
