/*
 * Registers the /autosmelt command, which flips a player's membership in the shared
 * RudimentaryCommands.autosmeltTracker collection of UUIDs. The bare form acts on the sender and
 * refuses sources that yield no player. The target argument looks a player up by name and toggles
 * that player instead. Both paths end in toggle, which picks enable or disable only from whether
 * the UUID is already tracked.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.StringArgumentType
import java.util.UUID
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM
import tech.zalretec.pebbles.pcresizer.PermUtil
import tech.zalretec.pebbles.util.PlayerSuggestionBuilder

/*
 * Autosmelt command, toggles autosmelt for the executing player
 */
object AutoSmelt {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        // The target branch is a child of this literal, so Brigadier checks this node's permission
        // and then pebbles.command.autosmelt.others before the branch can run.
        // StringArgumentType.string() reads one word unless the name is quoted.
        val autosmeltCommand = class_2170.method_9247("autosmelt")
            .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.autosmelt") }
            .executes { ctx ->
                val player = ctx.source.method_44023()

                // Sources without a player cannot use the bare form, but they can still reach the
                // target form if both permission checks let them.
                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }

                toggle(ctx.source, player.method_5667())

                return@executes 1
            }
            .then(class_2170.method_9244("target", StringArgumentType.string())
                .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.autosmelt.others") }
                .suggests { ctx, builder -> PlayerSuggestionBuilder.suggestTargets(ctx, builder) }
                .executes { ctx ->
                    val target = ctx.source.method_9211().method_3760().method_14566(StringArgumentType.getString(ctx, "target"))
                    // The lookup uses the typed name and yields null when no player matches, so
                    // the sender is told and nothing is toggled.
                    if (target == null) {
                        ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>That player does not exist</red>") }, false)
                        return@executes 1
                    }
                    // Messages from toggle go only to the command source, so the named player is
                    // not told that their setting changed.
                    toggle(ctx.source, target.method_5667())
                    return@executes 1
                }
            )

        dispatcher.register(autosmeltCommand)
    }

    /**
     * Example: with the tracker holding only A, toggle(A) removes A and reports Disabled, and a
     * second toggle(A) finds nothing, adds A and reports Enabled. Adding happens only when find
     * returned null, so repeated toggles never store the same UUID twice.
     */
    private fun toggle(source: class_2168, playerId: UUID) {
        val removed = RudimentaryCommands.autosmeltTracker.find { it == playerId }
        removed?.let {
            RudimentaryCommands.autosmeltTracker.remove(it)
            source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Disabled autosmelt</gold>") }, false)
        } ?: run {
            RudimentaryCommands.autosmeltTracker.add(playerId)
            source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Enabled autosmelt</gold>") }, false)
        }
    }
}
