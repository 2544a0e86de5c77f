/*
 * Registers "smelt" for the main-hand stack and "smeltall" for each stack in inventory.field_7547,
 * each behind its own permission node. Both rely on one SmeltUtil instance. Its smeltable method
 * decides whether a player's stack qualifies, and its smelt method returns the result stack. The
 * result's count is then set to the input's count, and the result replaces the original in its
 * slot, rather than the original being changed in place.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM
import tech.zalretec.pebbles.pcresizer.PermUtil
import tech.zalretec.pebbles.util.SmeltUtil

object Smelt {

    /**
     * Held on the object, so every invocation of both commands shares this one instance.
     */
    val smeltUtil = SmeltUtil()
    val smeltBlacklist = listOf<String>()

    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val smeltCommand = class_2170.method_9247("smelt")
            .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.command.smelt") }
            .executes { ctx ->
                val player = ctx.source.method_44023()
                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }
                val mainHandStack = player.method_6047()
                if (mainHandStack?.method_7960() == true) {
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>You must be holding an item to use this command</red>") }, false)
                    return@executes 1
                }

                if (smeltUtil.smeltable(player, mainHandStack)) {

                    // The count is read before smelt is called and copied onto the result, so
                    // holding 32 items yields a stack of 32, whatever count smelt returned.
                    val count = mainHandStack.method_7947()
                    val smeltedItem = smeltUtil.smelt(player, mainHandStack)
                    smeltedItem.method_7939(count)
                    // The result is written into field_7547 at index field_7545. That slot is
                    // replaced, and mainHandStack is left untouched.
                    player.method_31548().field_7547[player.method_31548().field_7545] = smeltedItem
                    // The message names the original mainHandStack, not the smelted result.
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Completed smelting </gold>${mainHandStack.method_7964().string}") }, false)
                } else {
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>That item cannot be smelted</red>") }, false)
                    return@executes 1
                }
                return@executes 1
            }

        val smeltAllCommand = class_2170.method_9247("smeltall")
            .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.command.smeltall") }
            .executes { ctx ->
                val player = ctx.source.method_44023()
                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }
                val inventory = player.method_31548()
                // withIndex supplies each slot's position, so every result goes back into the slot
                // it came from. Stacks that are not smeltable stay as they are.
                for ((index, itemStack) in inventory.field_7547.withIndex()) {
                    if (smeltUtil.smeltable(player, itemStack)) {
                        val count = itemStack.method_7947()
                        val smeltedItem = smeltUtil.smelt(player, itemStack)
                        smeltedItem.method_7939(count)
                        inventory.field_7547[index] = smeltedItem
                    }
                }
                // This confirmation is sent whether or not any slot was smelted.
                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Enjoy your smelted items!</gold>") }, false)
                return@executes 1
            }

        dispatcher.register(smeltCommand)
        dispatcher.register(smeltAllCommand)
    }
}
