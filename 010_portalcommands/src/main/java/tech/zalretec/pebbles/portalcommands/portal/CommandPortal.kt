/*
 * Models one portal: a world, its block positions, a list of command strings and an optional
 * permission gate. use runs every command in order with the player's name substituted. It is
 * limited by a per-player cooldown map and by a 500 ms throttle shared by everyone using this
 * portal. fromSerialized rebuilds an instance from the JSON form PortalHandler reads.
 */
package tech.zalretec.pebbles.portalcommands.portal

import net.minecraft.class_2338
import net.minecraft.class_3218
import net.minecraft.class_3222
import tech.zalretec.pebbles.portalcommands.util.PM
import tech.zalretec.pebbles.pcresizer.PermUtil

class CommandPortal(val world: class_3218, val name: String, val blocks: List<class_2338>, val commands: List<String>, val permission: String? = null, val permissionDeniedMessage: String? = null) {

    /**
     * Starts at 0, so the first use after creation or loading always passes the throttle.
     */
    private var lastUsed: Long = 0
    private val cooldowns = mutableMapOf<String, Long>()

    fun use(player: class_3222) {
        // Per-player cooldown of 3 seconds, plus a short global throttle between uses
        if (cooldowns.containsKey(player.method_5667().toString())) {
            if (System.currentTimeMillis() - cooldowns[player.method_5667().toString()]!! < 3000) {
                return
            }
        }
        // Example: if someone uses the portal at t=10000 ms, any click before t=10501 is dropped
        // silently. A denied permission check does not move lastUsed.
        if (System.currentTimeMillis() - lastUsed > 500) {
            if (permission != null) {
                if (!PermUtil.hasPermission(player, permission)) {
                    player.method_43496(PM.returnStyledText(permissionDeniedMessage ?: "<red>You don't have permission to use this portal!"))
                    cooldowns[player.method_5845()] = System.currentTimeMillis()
                    return
                }
            }
            commands.forEach {
                // The placeholder match is case-sensitive, and every occurrence is replaced.
                val command = it.replace("{player_name}", player.method_5477().string, false)
                PM.runCommand(command)
            }
            lastUsed = System.currentTimeMillis()
            cooldowns[player.method_5845()] = System.currentTimeMillis()
        }
    }

    companion object {
        fun fromSerialized(serialized: PortalHandler.CommandPortalSerialized, world: class_3218): CommandPortal {
            return CommandPortal(world, serialized.name, serialized.blockPosList(), serialized.commands, serialized.permission, serialized.permissionDeniedMessage)
        }
    }
}
