package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.cobbledeventstuff.PM
import tech.zalretec.pebbles.util.PermUtil
import tech.zalretec.pebbles.util.PlayerSuggestionBuilder
import tech.zalretec.pebbles.util.SmeltUtil

/*
 * Autosmelt command, toggles autosmelt for the executing player
 */
object AutoSmelt {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val smeltUtil = SmeltUtil()

        val autosmeltCommand = class_2170.method_9247("autosmelt")
            .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.autosmelt") }
            .executes { ctx ->
                val player = ctx.source.method_44023()

                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }

                val removed = RudimentaryCommands.autosmeltTracker.find { it == player.method_5667() }
                removed?.let {
                    RudimentaryCommands.autosmeltTracker.remove(it)
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Disabled autosmelt</gold>") }, false)
                } ?: run {
                    RudimentaryCommands.autosmeltTracker.add(player.method_5667())
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Enabled autosmelt</gold>") }, false)
                }

                return@executes 1
            }
            .then(class_2170.method_9244("target", StringArgumentType.string())
                .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.autosmelt.others") }
                .suggests { ctx, builder -> PlayerSuggestionBuilder.suggestTargets(ctx, builder) }
                .executes {
                    return@executes 1
                }
            )

        dispatcher.register(autosmeltCommand)
    }
}
