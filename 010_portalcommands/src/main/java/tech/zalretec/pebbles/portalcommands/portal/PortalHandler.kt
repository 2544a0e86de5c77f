/*
 * Keeps the in-memory portal list and mirrors it to one pretty-printed JSON file per portal, named
 * after the portal. In CommandPortalSerialized, positions are stored as Longs and worlds as
 * identifier strings, and both are converted back on load. Lookups scan the list from the start,
 * so with duplicate names or overlapping blocks the earliest-added portal wins.
 */
package tech.zalretec.pebbles.portalcommands.portal

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import net.minecraft.class_2338
import net.minecraft.class_3218
import net.minecraft.class_3222
import tech.zalretec.pebbles.portalcommands.PortalCommands

object PortalHandler {

    val gson: Gson = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
    /**
     * Relative path, resolved against the process working directory.
     */
    val portalFolder = File("config/pebbles-portal-commands/portals")

    val portals = mutableListOf<CommandPortal>()

    fun addPortal(portal: CommandPortal) {
        portals.add(portal)
        savePortal(portal)
    }

    fun getPortal(name: String): CommandPortal? {
        return portals.find { it.name == name }
    }

    fun loadPortals() {
        portalFolder.mkdirs()
        // Clearing first makes a reload replace the list rather than append to it.
        portals.clear()

        // listFiles returns null when the folder cannot be listed, and then no portals load.
        portalFolder.listFiles()?.forEach {
            val portal = gson.fromJson(it.readText(), CommandPortalSerialized::class.java)

            // A file is skipped without a log line if its world matches no loaded world or if it
            // loads before the server is set.
            val world = portal.serverWorld() ?: return@forEach
            portals.add(CommandPortal.fromSerialized(portal, world))
        }
    }

    fun savePortal(portal: CommandPortal) {
        val data = CommandPortalSerialized(
            portal.world.method_27983().method_29177().toString(),
            portal.name,
            portal.blocks.map { it.method_10063() },
            portal.commands,
            portal.permission,
            portal.permissionDeniedMessage
        )
        val json = gson.toJson(data)

        // A second portal with the same name overwrites this file, while both stay in the list.
        File(portalFolder, "${portal.name}.json").writeText(json)
    }

    fun getPortalFromBlock(blockPos: class_2338, world: class_3218): CommandPortal? {
        return portals.find { it.world == world && it.blocks.contains(blockPos) }
    }

    fun removePortal(portal: CommandPortal) {
        portals.remove(portal)
        File(portalFolder, "${portal.name}.json").delete()
    }

    /**
     * Returns true whenever a portal owns the block, even if use ignored the click because of the
     * cooldown or throttle.
     */
    fun usePortal(player: class_3222, blockPos: class_2338): Boolean {
        val world = player.method_51469()
        val portal = getPortalFromBlock(blockPos, world) ?: return false
        portal.use(player)
        return true
    }

    data class CommandPortalSerialized(
        val world: String,
        val name: String,
        val blocks: List<Long>,
        val commands: List<String>,
        val permission: String? = null,
        val permissionDeniedMessage: String? = null
    ) {
        fun blockPosList(): List<class_2338> {
            val list = mutableListOf<class_2338>()
            blocks.forEach {
                list.add(class_2338.method_10092(it))
            }
            return list
        }

        fun serverWorld(): class_3218? {
            val server = PortalCommands.server ?: return null
            // The string compared here is built the same way savePortal builds it, from
            // method_27983().method_29177().
            return server.method_3738()?.find { it.method_27983().method_29177().toString() == world }
        }
    }
}
