package tech.zalretec.pebbles.pcresizer

import net.luckperms.api.LuckPerms
import net.luckperms.api.LuckPermsProvider
import net.minecraft.class_2168
import net.minecraft.class_3222

object PermUtil {
    val luckpermProvider: LuckPerms = getLuckPermsApi()!!

    private fun isLuckPermsPresent(): Boolean {
        return try {
            Class.forName("net.luckperms.api.LuckPerms")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    private fun getLuckPermsApi(): LuckPerms? {
        return try {
            LuckPermsProvider.get()
        } catch (e: IllegalStateException) {
            null
        }
    }

    /**
     * Players pass with permission level 2 or the LuckPerms node. Other sources backed by an
     * entity are denied.
     */
    fun commandRequiresPermission(source: class_2168, permission: String): Boolean {
        // A source whose entity is not a player gives null and falls through to the entity check
        // below.
        val player = source.method_44023()

        if (player != null) {
            if (source.method_9259(2)) return true
            if (isLuckPermsPresent()) {
                val user = getLuckPermsApi()?.userManager?.getUser(player.method_5667())!!
                if (user.cachedData.permissionData.checkPermission(permission).asBoolean()) return true
            }
        }

        // Sources without an entity (e.g. the console) are always allowed
        return source.method_9228() == null
    }

    /** The same rule as commandRequiresPermission for a player: permission level 2 or the LuckPerms node. */
    fun hasPermission(player: class_3222, permission: String): Boolean {
        if (player.method_5687(2)) return true
        if (isLuckPermsPresent()) {
            val user = getLuckPermsApi()?.userManager?.getUser(player.method_5667())!!
            if (user.cachedData.permissionData.checkPermission(permission).asBoolean()) return true
        }
        return false
    }
}
