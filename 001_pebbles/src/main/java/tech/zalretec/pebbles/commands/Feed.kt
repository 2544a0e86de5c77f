/*
 * Registers two independent root commands that replenish hunger by calling
 * method_7344().method_7585(20, 20F): /feed for one player and /feedall for every player in the
 * server list. /feed acts on the sender when no argument is given, and on a named player through
 * its target child. That child sits below the feed.self node, so its own permission check applies
 * on top of that one. /feedall has no player check, so any source that passes its permission can
 * run it.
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
 * Feed command, for replenishing your own or another player's hunger
 */
object Feed {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val feedCommand = class_2170.method_9247("feed")
            .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.feed.self") }
            .executes { ctx ->
                val player = ctx.source.method_44023()

                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }

                // The same two values appear on all three paths, so changing the amount means
                // editing each call.
                player.method_7344().method_7585(20, 20F)

                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your hunger has been replenished!</gold>") }, false)

                return@executes 1
            }
            .then(class_2170.method_9244("target", StringArgumentType.string())
                .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.feed.other") }
                .suggests { ctx, builder -> PlayerSuggestionBuilder.suggestTargets(ctx, builder) }
                .executes { ctx ->
                    val targetName = StringArgumentType.getString(ctx, "target")
                    // Unlike feedall, this path reaches a player only through the name lookup,
                    // which returns null when nobody matches.
                    val target = ctx.source.method_9211().method_3760().method_14566(targetName)

                    if (target == null) {
                        ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>That player does not exist</red>") }, false)
                        return@executes 1
                    }

                    target.method_7344().method_7585(20, 20F)

                    // The sender's confirmation names the target through method_5477().string, and
                    // the target then gets a separate message on the next line.
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>${target.method_5477().string} feedth has been replenished!</gold>") }, false)
                    target.method_7353(PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your feedth has been replenished!</gold>"), false)

                    return@executes 1
                }
            )

        val feedAllCommand = class_2170.method_9247("feedall")
            .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.feedall") }
            .executes { ctx ->
                val players = ctx.source.method_9211().method_3760().method_14571()

                // With no players in the list the loop does nothing, and only the summary below is
                // sent to the source.
                for (player in players) {
                    player.method_7344().method_7585(20, 20F)
                    // Each player is notified one by one, so a sender who is also a player
                    // receives this line from the loop as well as the summary.
                    player.method_7353(PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your hunger has been replenished!</gold>"), false)
                }

                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Everyone's hunger has been replenished!</gold>") }, false)

                return@executes 1
            }

        // The two roots are registered separately, so each one is gated only by its own permission
        // node.
        dispatcher.register(feedCommand)
        dispatcher.register(feedAllCommand)


    }
}
