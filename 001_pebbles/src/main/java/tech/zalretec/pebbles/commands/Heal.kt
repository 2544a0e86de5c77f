/*
 * Registers a "heal" command with two branches, each behind its own permission node checked
 * through PermUtil, so healing yourself and healing others can be granted separately. With no
 * argument it acts on the calling player and stamps the heal time in the shared
 * RudimentaryCommands.commandTracker list. With a "target" argument it acts on a named online
 * player and sends messages to both sides. Both executors return 1 on every path, including
 * rejections, so the return value does not tell failure apart from success.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import java.time.Instant
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM
import tech.zalretec.pebbles.pcresizer.PermUtil
import tech.zalretec.pebbles.util.PlayerSuggestionBuilder

object Heal {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val healCommand = class_2170.method_9247("heal")
            .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.command.heal.self") }
            .executes { ctx ->
                val player = ctx.source.method_44023()
                // A null player means the source is not a player, as the reply text says; the
                // command stops before any state is touched.
                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }
                player.method_6033(player.method_6063())
                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your health has been replenished!</gold>") }, false)

                // Entries are matched by player equality, and a new entry is only added when none
                // matches, so each player keeps at most one entry.
                val last = RudimentaryCommands.commandTracker.firstOrNull { it.player == player }
                if (last != null) {
                    last.heal = Instant.now()
                } else {
                    RudimentaryCommands.commandTracker.add(
                        RudimentaryCommands.CommandsLastUsed(player = player)
                    )
                    // The entry was just added, so first cannot fail here; its heal time is then
                    // set the same way as in the existing-entry branch.
                    val lastUsed = RudimentaryCommands.commandTracker.first { it.player == player }
                    lastUsed.heal = Instant.now()
                }
                1
            }
            .then(
                class_2170.method_9244("target", StringArgumentType.string())
                    .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.command.heal.other") }
                    .suggests { ctx, builder -> PlayerSuggestionBuilder.suggestTargets(ctx, builder) }
                    .executes { ctx ->
                        val target = ctx.source.method_9211().method_3760().method_14566(StringArgumentType.getString(ctx, "target"))
                        // The name comes straight from the string argument, and a null result
                        // means no online player has that name. This branch never writes to
                        // commandTracker, so only self heals are recorded.
                        if (target == null) {
                            ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>That player does not exist</red>") }, false)
                            return@executes 1
                        }
                        target.method_6033(target.method_6063())
                        ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>${target.method_5477().string} health has been replenished!</gold>") }, false)
                        // The target gets its own message besides the sender's feedback, so a
                        // player who targets themselves receives both.
                        target.method_7353(
                            PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Your health has been replenished!</gold>"),
                            false
                        )
                        1
                    }
            )
        dispatcher.register(healCommand)
    }
}
