/*
 * Registers /clearinventory, which empties a player's inventory by calling method_5448 on the
 * result of method_31548 and then reports it. The bare form needs
 * pebbles.command.clearinventory.self and a player as sender. The target branch sits under that
 * node, so it needs both that permission and ...others, and it resolves the player by name from
 * the server's player list. Feedback goes to the command source, and in the target form the
 * affected player also gets a message of their own.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM
import tech.zalretec.pebbles.pcresizer.PermUtil
import tech.zalretec.pebbles.util.PlayerSuggestionBuilder

/*
 * ClearInventory command, for clearing your own or another player's inventory
 */
object ClearInventory {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val clearinventoryCommand = class_2170.method_9247("clearinventory")
            .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.clearinventory.self") }
            .executes { ctx ->
                val player = ctx.source.method_44023()

                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }

                // This runs only after the null check, so player is non-null here, and the clear
                // happens at once with no confirmation step.
                player.method_31548().method_5448()

                // Send message to the player
                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your inventory has been cleared!</gold>") }, false)

                return@executes 1
            }
            .then(class_2170.method_9244("target", StringArgumentType.string())
                .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.clearinventory.others") }
                .suggests { ctx, builder -> PlayerSuggestionBuilder.suggestTargets(ctx, builder) }
                .executes { ctx ->
                    val targetName = StringArgumentType.getString(ctx, "target")
                    // A name with no match gives null, which is handled below before anything in
                    // the inventory is changed.
                    val target = ctx.source.method_9211().method_3760().method_14566(targetName)

                    if (target == null) {
                        ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>That player does not exist</red>") }, false)
                        return@executes 1
                    }

                    target.method_31548().method_5448()

                    // Confirm to the sender, then notify the target player
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Cleared inventory for ${target.method_5477().string}!</gold>") }, false)
                    // This notice is sent straight to the target rather than through the source,
                    // so a sender who names themselves receives both the confirmation above and
                    // this notice.
                    target.method_7353(PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your inventory has been cleared!</gold>"), false)

                    return@executes 1
                }

            )

        dispatcher.register(clearinventoryCommand)
    }
}
