/*
 * Registers the /portal command tree and runs a multi-step portal creation flow for each player.
 * /portal add opens a PortalCreationSession in portalCreationSessions, keyed by the player's
 * method_5845 string. onPlayerInteractBlock then records the first and second corners from block
 * clicks. The commands, permission and deniedmessage subcommands refine the open session, and
 * finish expands the corners into a block list, builds a CommandPortal and hands it to
 * PortalHandler. The required order is add, two corner clicks, at least one commands add, then
 * finish; permission settings are optional steps in between, while reload, list and remove act on
 * PortalHandler's stored portals, not on sessions.
 */
package tech.zalretec.pebbles.portalcommands.command

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2172
import net.minecraft.class_2338
import net.minecraft.class_3218
import net.minecraft.class_3222
import tech.zalretec.pebbles.portalcommands.portal.CommandPortal
import tech.zalretec.pebbles.portalcommands.portal.PortalHandler
import tech.zalretec.pebbles.portalcommands.util.PM
import tech.zalretec.pebbles.pcresizer.PermUtil
import java.util.concurrent.CompletableFuture

/**
 * SENSELESS_COMPARISON is Kotlin's warning for comparing a non-null value with null; suppressing
 * it on the object covers every player == null check below.
 */
@Suppress("SENSELESS_COMPARISON")
object PortalCommandsCommands {
    /**
     * Holds one player's in-progress portal. The corners are vars that onPlayerInteractBlock sets
     * in place, while commands, permission and permissionDeniedMessage are changed by replacing
     * the map entry with a copy. A new session starts with no corners, no commands and no
     * permission.
     */
    data class PortalCreationSession(
        val portalName: String,
        val world: class_3218,
        var firstCorner: class_2338? = null,
        var secondCorner: class_2338? = null,
        var commands: List<String> = listOf(),
        var permission: String? = null,
        var permissionDeniedMessage: String? = null
    )

    /**
     * Keyed by the player's method_5845 string, so each key has at most one open session. An entry
     * stays until finish, cancel, a world change, a failed overlap check, or a new /portal add for
     * the same key overwrites it.
     */
    val portalCreationSessions = mutableMapOf<String, PortalCreationSession>()

    fun register(dispatcher: CommandDispatcher<class_2168>) {
        /**
         * The requires check sits on the root node, so under Brigadier rules every subcommand
         * attached below inherits the same PermUtil gate.
         */
        val portalCommand = class_2170.method_9247("portal")
            .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.portals.admin") }

        // reload
        val reloadCommand = class_2170.method_9247("reload")
            .executes { context ->
                PortalHandler.loadPortals()
                // Reload has no failure branch, so it always reports success and returns 1 once
                // loadPortals returns.
                context.source.method_9226({ PM.returnStyledText("<green>Portals reloaded!") }, false)
                1
            }

        // add
        val addCommand = class_2170.method_9247("add")
            .then(class_2170.method_9244("name", StringArgumentType.string())
                .executes { context ->
                    val name = StringArgumentType.getString(context, "name")
                    // Each session-based subcommand starts by rejecting a source with no player
                    // (method_44023 gives null), because sessions are keyed per player. Returning
                    // 0 marks the command as failed to Brigadier.
                    val player = context.source.method_44023()
                    if (player == null) {
                        context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                        return@executes 0
                    }

                    // Name uniqueness is checked only here when the session opens; finish does not
                    // check it again.
                    if (PortalHandler.getPortal(name) != null) {
                        context.source.method_9213(PM.returnStyledText("<red>A portal with this name already exists!"))
                        return@executes 0
                    }

                    val world = player.method_51469()
                    // A plain map put, so running add again discards any corners, commands or
                    // permission already gathered under this key.
                    portalCreationSessions[player.method_5845()] = PortalCreationSession(name, world)

                    context.source.method_9226({
                        PM.returnStyledText("<green>Portal creation started! <yellow>Right-click on a block to select the first corner.")
                    }, false)
                    1
                }
            )

        // help
        val helpCommand = class_2170.method_9247("help")
            .executes { context ->
                context.source.method_9226({ PM.returnStyledText("<green>Portal Commands Help:") }, false)
                // These help lines are static text only; they are not generated from the nodes
                // registered below, so they must be edited by hand when a subcommand is added or
                // renamed.
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal add <name> <gray>- Start creating a portal") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal commands add <command> <gray>- Add commands to your portal") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal permission <permission> <gray>- Set permission required to use the portal") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal deniedmessage <message> <gray>- Set custom message when permission denied") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal clearpermission <gray>- Remove permission requirement") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal cleardeniedmessage <gray>- Remove custom denied message") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal finish <gray>- Complete portal creation") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal cancel <gray>- Cancel current portal creation") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal list <gray>- List all portals") }, false)
                context.source.method_9226({ PM.returnStyledText("<yellow>/portal remove <name> <gray>- Delete a portal") }, false)
                1
            }

        // cancel
        val cancelCommand = class_2170.method_9247("cancel")
            .executes { context ->
                val player = context.source.method_44023()
                if (player == null) {
                    context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                    return@executes 0
                }

                // Cancel fails with 0 when no session exists, so a repeated cancel reports an
                // error instead of succeeding silently.
                if (portalCreationSessions.containsKey(player.method_5845())) {
                    portalCreationSessions.remove(player.method_5845())
                    context.source.method_9226({ PM.returnStyledText("<yellow>Portal creation cancelled.") }, false)
                } else {
                    context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                    return@executes 0
                }
                1
            }

        // list
        val listCommand = class_2170.method_9247("list")
            .executes { context ->
                val portals = PortalHandler.portals
                // An empty portal list still returns 1; only a message differs.
                if (portals.isEmpty()) {
                    context.source.method_9226({ PM.returnStyledText("<yellow>No portals have been created yet.") }, false)
                } else {
                    context.source.method_9226({ PM.returnStyledText("<green>List of portals:") }, false)
                    for (portal in portals) {
                        // Builds the optional suffix per portal, for example permission "x" with a
                        // denied message gives " <red>Requires: x <gray>(Custom message set)", and
                        // no permission gives an empty string whether or not a message is stored.
                        val permInfo = if (portal.permission != null) {
                            val msgInfo = if (portal.permissionDeniedMessage != null) 
                                " <gray>(Custom message set)" 
                            else ""
                            " <red>Requires: ${portal.permission}${msgInfo}"
                        } else ""
                        
                        // Each portal is sent as its own line, showing its name and the size of
                        // its block list.
                        context.source.method_9226({
                            PM.returnStyledText("<yellow>${portal.name} <gray>(${portal.blocks.size} blocks)$permInfo")
                        }, false)
                    }
                }
                1
            }

        // commands
        val commandAddCommand = class_2170.method_9247("commands")
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9244("command", StringArgumentType.greedyString())
                    .executes { context ->
                        val command = StringArgumentType.getString(context, "command")
                        // greedyString takes the whole rest of the input, so the command text may
                        // contain spaces and needs no quoting.
                        val player = context.source.method_44023()
                        if (player == null) {
                            context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                            return@executes 0
                        }

                        // The session check and the corner check below must pass in this order,
                        // because the session is read with !! after containsKey has confirmed it.
                        if (!portalCreationSessions.containsKey(player.method_5845())) {
                            context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                            return@executes 0
                        }

                        val session = portalCreationSessions[player.method_5845()]!!
                        // Commands can only be added once both corners exist, which is what makes
                        // finish's later corner check a guard for the direct-call case only.
                        if (session.firstCorner == null || session.secondCorner == null) {
                            context.source.method_9213(PM.returnStyledText("<red>You need to select both corners first!"))
                            return@executes 0
                        }

                        // The list is copied and the whole session replaced through copy, so the
                        // previous session object and its list are not changed in place; commands
                        // keep the order they were added in.
                        val updatedCommands = session.commands.toMutableList()
                        updatedCommands.add(command)
                        
                        portalCreationSessions[player.method_5845()] = session.copy(commands = updatedCommands)
                        context.source.method_9226({ PM.returnStyledText("<green>Command added: <yellow>$command") }, false)
                        context.source.method_9226({ 
                            // This reads permission from the pre-copy session, which matches the
                            // new entry because only commands changed; the hint is shown only
                            // while no permission is set.
                            PM.returnStyledText("<yellow>Use <green>/portal finish <yellow>to create the portal or add more commands.${if (session.permission == null) 
                                "\n<gray>Optional: Set permission requirement with <green>/portal permission <permission>" 
                            else ""}")
                        }, false)
                        1
                    }
                )
            )

        // permission
        val permissionCommand = class_2170.method_9247("permission")
            .then(class_2170.method_9244("permission", StringArgumentType.string())
                .executes { context ->
                    val permission = StringArgumentType.getString(context, "permission")
                    // string() accepts one word or a quoted phrase, so a permission node
                    // containing spaces must be quoted.
                    val player = context.source.method_44023()
                    if (player == null) {
                        context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                        return@executes 0
                    }

                    if (!portalCreationSessions.containsKey(player.method_5845())) {
                        context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                        return@executes 0
                    }

                    val session = portalCreationSessions[player.method_5845()]!!
                    // Permission needs both corners, and since corners are never reset inside a
                    // live session, a non-null permission also means the corners are set.
                    if (session.firstCorner == null || session.secondCorner == null) {
                        context.source.method_9213(PM.returnStyledText("<red>You need to select both corners first!"))
                        return@executes 0
                    }

                    // Setting a permission again overwrites the previous one; any stored denied
                    // message is kept.
                    portalCreationSessions[player.method_5845()] = session.copy(permission = permission)
                    context.source.method_9226({ PM.returnStyledText("<green>Permission set: <yellow>$permission") }, false)
                    context.source.method_9226({ PM.returnStyledText("<yellow>Use <green>/portal finish <yellow>to create the portal.") }, false)
                    context.source.method_9226({ PM.returnStyledText("<gray>Optional: Set custom denied message with <green>/portal deniedmessage <message>") }, false)
                    1
                }
            )

        // deniedMessage
        val deniedMessageCommand = class_2170.method_9247("deniedmessage")
            .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                .executes { context ->
                    val message = StringArgumentType.getString(context, "message")
                    val player = context.source.method_44023()
                    if (player == null) {
                        context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                        return@executes 0
                    }

                    if (!portalCreationSessions.containsKey(player.method_5845())) {
                        context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                        return@executes 0
                    }

                    val session = portalCreationSessions[player.method_5845()]!!
                    // A denied message is only accepted once a permission exists, so a session
                    // never gains a message without a permission through this command.
                    if (session.permission == null) {
                        context.source.method_9213(PM.returnStyledText("<red>You need to set a permission requirement first with /portal permission <permission>"))
                        return@executes 0
                    }

                    // Overwrites any earlier message; greedyString lets the message span the rest
                    // of the input.
                    portalCreationSessions[player.method_5845()] = session.copy(permissionDeniedMessage = message)
                    context.source.method_9226({ PM.returnStyledText("<green>Permission denied message set to: <yellow>$message") }, false)
                    1
                }
            )

        // clearDeniedMessage
        val clearDeniedMessageCommand = class_2170.method_9247("cleardeniedmessage")
            .executes { context ->
                val player = context.source.method_44023()
                if (player == null) {
                    context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                    return@executes 0
                }

                if (!portalCreationSessions.containsKey(player.method_5845())) {
                    context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                    return@executes 0
                }

                // Clearing works even with no message set and no corners chosen, and still returns
                // 1.
                val session = portalCreationSessions[player.method_5845()]!!
                portalCreationSessions[player.method_5845()] = session.copy(permissionDeniedMessage = null)
                context.source.method_9226({ PM.returnStyledText("<green>Permission denied message cleared. Default message will be used.") }, false)
                1
            }

        // clearPermission
        val clearPermissionCommand = class_2170.method_9247("clearpermission")
            .executes { context ->
                val player = context.source.method_44023()
                if (player == null) {
                    context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                    return@executes 0
                }

                if (!portalCreationSessions.containsKey(player.method_5845())) {
                    context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                    return@executes 0
                }

                val session = portalCreationSessions[player.method_5845()]!!
                // Clears the message together with the permission, so a message is never left
                // without a permission.
                portalCreationSessions[player.method_5845()] = session.copy(permission = null, permissionDeniedMessage = null)
                context.source.method_9226({ PM.returnStyledText("<green>Permission requirement cleared. This portal will be available to all players.") }, false)
                1
            }

        // finish
        val finishCommand = class_2170.method_9247("finish")
            .executes { context ->
                val player = context.source.method_44023()
                if (player == null) {
                    context.source.method_9213(PM.returnStyledText("<red>Player not found!"))
                    return@executes 0
                }

                if (!portalCreationSessions.containsKey(player.method_5845())) {
                    context.source.method_9213(PM.returnStyledText("<red>You don't have an active portal creation session!"))
                    return@executes 0
                }

                val session = portalCreationSessions[player.method_5845()]!!
                // Corners, then commands, are checked before anything is built; each failure
                // returns 0 and leaves the session open so the player can fix it and run finish
                // again.
                if (session.firstCorner == null || session.secondCorner == null) {
                    context.source.method_9213(PM.returnStyledText("<red>You need to select both corners first!"))
                    return@executes 0
                }

                if (session.commands.isEmpty()) {
                    context.source.method_9213(PM.returnStyledText("<red>You need to add at least one command to the portal!"))
                    return@executes 0
                }

                // The block list is rebuilt from the stored corners here; the overlap check
                // against other portals ran only when the second corner was clicked.
                val blocks = getBlocksBetweenCorners(session.firstCorner!!, session.secondCorner!!)
                val portal = CommandPortal(
                    session.world, 
                    session.portalName, 
                    blocks, 
                    session.commands,
                    session.permission,
                    session.permissionDeniedMessage
                )
                
                // The session is removed only after addPortal returns, at the end of this handler,
                // so an exception before then leaves the session in place.
                PortalHandler.addPortal(portal)

                context.source.method_9226({ PM.returnStyledText("<green>Portal '${session.portalName}' created successfully!") }, false)
                // Permission details are echoed only when set, and the denied message only when
                // both it and the permission exist.
                if (session.permission != null) {
                    context.source.method_9226({ 
                        PM.returnStyledText("<yellow>This portal requires the permission: <green>${session.permission}") 
                    }, false)
                    
                    if (session.permissionDeniedMessage != null) {
                        context.source.method_9226({
                            PM.returnStyledText("<yellow>Permission denied message: <green>${session.permissionDeniedMessage}")
                        }, false)
                    }
                }
                portalCreationSessions.remove(player.method_5845())
                1
            }

        // remove
        val removeCommand = class_2170.method_9247("remove")
            .then(class_2170.method_9244("name", StringArgumentType.string())
                .suggests { context, builder -> getPortalNameSuggestion(context, builder) }
                .executes { context ->
                    val name = StringArgumentType.getString(context, "name")
                    // Removal looks the portal up by name; a name with no match returns 0 and
                    // changes nothing.
                    val portal = PortalHandler.getPortal(name)

                    if (portal == null) {
                        context.source.method_9213(PM.returnStyledText("<red>Portal not found!"))
                        return@executes 0
                    }

                    // Any open creation session is unaffected by removing a portal.
                    PortalHandler.removePortal(portal)
                    context.source.method_9226({ PM.returnStyledText("<green>Portal '$name' has been removed.") }, false)
                    1
                }
            )

        /**
         * Every subcommand must be attached to the root before dispatcher.register, because the
         * tree is passed to the dispatcher at that point.
         */
        portalCommand.then(reloadCommand)
        portalCommand.then(addCommand)
        portalCommand.then(helpCommand)
        portalCommand.then(cancelCommand)
        portalCommand.then(listCommand)
        portalCommand.then(commandAddCommand)
        portalCommand.then(permissionCommand)
        portalCommand.then(clearPermissionCommand)
        portalCommand.then(deniedMessageCommand)
        portalCommand.then(clearDeniedMessageCommand)
        portalCommand.then(finishCommand)
        portalCommand.then(removeCommand)

        dispatcher.register(portalCommand)
    }

    // This will run when a player interacts with a block
    fun onPlayerInteractBlock(player: class_3222, pos: class_2338): Boolean {
        // A player with no open session is ignored and gets false, so ordinary block clicks pass
        // through.
        val session = portalCreationSessions[player.method_5845()] ?: return false

        // Leaving the session's world ends the session entirely, and the player must start again
        // with /portal add.
        if (player.method_51469() != session.world) {
            player.method_43496(PM.returnStyledText("<red>You must stay in the same world to create a portal!"))
            portalCreationSessions.remove(player.method_5845())
            return false
        }

        // The first click stores the first corner and returns true. The second stores the second
        // corner, and any later click falls through to false with the session unchanged.
        if (session.firstCorner == null) {
            session.firstCorner = pos
            player.method_43496(PM.returnStyledText("<green>First corner selected! <yellow>Now select the second corner."))
            return true
        } else if (session.secondCorner == null) {
            session.secondCorner = pos
            // The box is built from the stored first corner and this click, so the first and
            // second clicks may be in either order of coordinates.
            val blocks = getBlocksBetweenCorners(session.firstCorner!!, pos)

            // Scans every block in the box against existing portals in this world; one shared
            // block is enough to drop the whole session, even though secondCorner was just set.
            val takenBlock = blocks.find { PortalHandler.getPortalFromBlock(it, session.world) != null }
            if (takenBlock != null) {
                player.method_43496(PM.returnStyledText("<red>Some blocks in this area are already part of another portal!"))
                portalCreationSessions.remove(player.method_5845())
                return false
            }

            player.method_43496(PM.returnStyledText("<green>Second corner selected! <yellow>Portal area contains ${blocks.size} blocks."))
            player.method_43496(PM.returnStyledText("<yellow>Enter portal commands with <green>/portal commands add <command>"))
            player.method_43496(PM.returnStyledText("<gray>Optional: Set permission with <green>/portal permission <permission>"))
            return true
        }

        return false
    }

    /**
     * Returns every position in the axis-aligned box, bounds inclusive. For corners (0,64,0) and
     * (2,65,-1): x runs 0..2, y 64..65 and z -1..0, giving 3*2*2 = 12 positions, with z varying
     * fastest and x slowest. Equal corners give a single position.
     */
    private fun getBlocksBetweenCorners(corner1: class_2338, corner2: class_2338): List<class_2338> {
        val minX = minOf(corner1.method_10263(), corner2.method_10263())
        val minY = minOf(corner1.method_10264(), corner2.method_10264())
        val minZ = minOf(corner1.method_10260(), corner2.method_10260())
        val maxX = maxOf(corner1.method_10263(), corner2.method_10263())
        val maxY = maxOf(corner1.method_10264(), corner2.method_10264())
        val maxZ = maxOf(corner1.method_10260(), corner2.method_10260())

        val blocks = mutableListOf<class_2338>()

        for (x in minX..maxX) {
            for (y in minY..maxY) {
                for (z in minZ..maxZ) {
                    blocks.add(class_2338(x, y, z))
                }
            }
        }

        return blocks
    }

    private fun getPortalNameSuggestion(
        @Suppress("UNUSED_PARAMETER") _context: CommandContext<class_2168>,
        builder: SuggestionsBuilder
    ): CompletableFuture<Suggestions> {
        // Suggestions are built fresh on each request from PortalHandler.portals, so newly added
        // or removed portals show up at once; the context argument is not read.
        val portalNames = PortalHandler.portals.map { it.name }
        return class_2172.method_9265(portalNames, builder)
    }


}
