/*
 * Registers "repair" for the item in the main hand and "repairall" for stacks in three inventory
 * lists, each behind its own permission node. A stack is changed only when both method_7963 and
 * method_7986 are true, and then method_7974(0) is applied to it in place, so no stack is replaced
 * or moved. Neither command writes to the shared tracker, and both return 1 on every path,
 * including rejections.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM
import tech.zalretec.pebbles.pcresizer.PermUtil

object Repair {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val repairCommand = class_2170.method_9247("repair")
            .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.command.repair") }
            .executes { ctx ->
                val player = ctx.source.method_44023()
                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }
                val mainHandStack = player.method_6047()
                // An empty main-hand stack is rejected here, before any stack is changed.
                if (mainHandStack?.method_7960() == true) {
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<red>You must be holding an item to use this command</red>") }, false)
                    return@executes 1
                }
                val stack = player.method_6047()
                // When either check is false the stack is left as it is, yet the confirmation
                // below is still sent.
                if (stack.method_7963() && stack.method_7986()) {
                    stack.method_7974(0)
                }
                ctx.source.method_9226(
                    { PM.returnStyledText("${RudimentaryCommands.announcer}${mainHandStack.method_7964().string}<gold> has been repaired!</gold>") },
                    false
                )
                return@executes 1
            }

        val repairAllCommand = class_2170.method_9247("repairall")
            .requires { source -> PermUtil.commandRequiresPermission(source, "pebbles.command.repairall") }
            .executes { ctx ->
                val player = ctx.source.method_44023()
                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }
                val inventory = player.method_31548()
                // The three loops apply the same check to field_7547, field_7548 and field_7544 in
                // turn. Because each stack is changed in place, nothing has to be written back
                // into the lists.
                for (itemStack in inventory.field_7547) {
                    if (itemStack.method_7963() && itemStack.method_7986()) {
                        itemStack.method_7974(0)
                    }
                }
                for (itemStack in inventory.field_7548) {
                    if (itemStack.method_7963() && itemStack.method_7986()) {
                        itemStack.method_7974(0)
                    }
                }
                for (itemStack in inventory.field_7544) {
                    if (itemStack.method_7963() && itemStack.method_7986()) {
                        itemStack.method_7974(0)
                    }
                }
                // This confirmation is sent whatever the loops changed, including when no stack
                // qualified.
                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Enjoy your repaired items!</gold>") }, false)
                return@executes 1
            }

        dispatcher.register(repairCommand)
        dispatcher.register(repairAllCommand)
    }
}
