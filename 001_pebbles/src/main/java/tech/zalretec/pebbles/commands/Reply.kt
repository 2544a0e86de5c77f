/*
 * Registers "reply" and its alias "r". Both take the rest of the line as the message and share
 * replyCommand. That method looks up the caller's entry in RudimentaryCommands.messageTracker and
 * builds a "tell" command line naming the stored target. It then runs that line through the
 * server's dispatcher, so delivery and formatting come from the tell command. Neither literal has
 * a requires check.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.ParseResults
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM

object Reply {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val replyCommand = class_2170.method_9247("reply")
            .then(
                class_2170.method_9244("message", StringArgumentType.greedyString())
                    .executes { ctx ->
                        val message = StringArgumentType.getString(ctx, "message")
                        replyCommand(ctx, message)
                    }
            )

        val rCommand = class_2170.method_9247("r")
            .then(
                class_2170.method_9244("message", StringArgumentType.greedyString())
                    .executes { ctx ->
                        val message = StringArgumentType.getString(ctx, "message")
                        replyCommand(ctx, message)
                    }
            )

        dispatcher.register(replyCommand)
        dispatcher.register(rCommand)
    }

    fun replyCommand(ctx: CommandContext<class_2168>, message: String): Int {
        val player = ctx.source.method_44023()
        if (player == null) {
            ctx.source.method_9213(PM.returnStyledText("Only players can use this command"))
            return 1
        }
        // This is null when the player has no tracker entry or the entry has no target; this file
        // only reads the tracker and never fills it.
        val lastPlayer = RudimentaryCommands.messageTracker[player]?.target
        if (lastPlayer == null) {
            ctx.source.method_9213(PM.returnStyledText("<red>No one to reply to</red>"))
            return 1
        }
        // For a target named Alex and the message "hi", this builds "tell Alex hi".
        val tellCommand = "tell ${lastPlayer.method_5477().string} $message"
        // The line is parsed with the player's own command source rather than ctx.source, so the
        // tell runs as that player.
        val parsedCommand: ParseResults<class_2168> =
            player.field_13995.method_3734().method_9235().parse(tellCommand, player.method_5671())
        try {
            player.field_13995.method_3734().method_9235().execute(parsedCommand)
        } catch (e: Exception) {
            ctx.source.method_9213(PM.returnStyledText("<red>Something went wrong</red>"))
            return 0
        }

        return 1
    }
}
