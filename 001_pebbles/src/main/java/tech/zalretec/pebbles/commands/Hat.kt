/*
 * Registers /hat, which moves the sender's main-hand item into index 3 of the inventory's
 * field_7548 list and sends a confirmation. Only player sources can use it, and only with a held
 * item that is not empty. Both branches write the stack captured before any slot changes, so the
 * outcome does not depend on the order of the later writes.
 */
package tech.zalretec.pebbles.commands

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.class_1799
import net.minecraft.class_2168
import net.minecraft.class_2170
import tech.zalretec.pebbles.RudimentaryCommands
import tech.zalretec.pebbles.pokeplushie.PM
import tech.zalretec.pebbles.pcresizer.PermUtil

/*
 * Hat command, swaps the player's helmet with the item in their main hand
 */
object Hat {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val hatCommand = class_2170.method_9247("hat")
            .requires { PermUtil.commandRequiresPermission(it, "pebbles.command.hat") }
            .executes { ctx ->
                val player = ctx.source.method_44023()

                if (player == null) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>Only players can use this command</red>") }, false)
                    return@executes 1
                }

                // The stack is captured through method_7972 before either branch touches a slot,
                // so the value later written to index 3 is this one and not what the selected slot
                // holds afterwards.
                val item = player.method_6047()?.method_7972()

                // The refusal fires only when the stack exists and method_7960 reports it empty,
                // so a null result skips this check.
                if (item != null && item.method_7960()) {
                    ctx.source.method_9226({ PM.returnStyledText("<red>You must be holding an item to use this command</red>") }, false)
                    return@executes 1
                }

                // The current occupant of index 3 is read first because both branches below
                // overwrite that index.
                val helmet = player.method_31548()?.field_7548?.get(3)

                // Wearing a helmet: put the held item on the head and move the old helmet into the selected slot.
                // Otherwise: empty the selected slot and wear the held item.
                if (helmet?.method_7960() == false) {
                    player.method_31548()?.field_7548?.set(3, item)
                    // field_7545 serves as the index into field_7547, so the old helmet lands in
                    // the slot the held item came from. For example, selected slot 2 receives the
                    // old helmet while the held item goes to index 3.
                    player.method_31548()?.field_7545?.let { player.method_31548()?.field_7547?.set(it, helmet) }
                    ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Enjoy your new hat!</gold>") }, false)
                    return@executes 1
                }
                // When index 3 holds nothing, the selected slot is emptied with
                // class_1799.field_8037 so the item does not stay both in hand and at index 3.
                player.method_31548()?.method_5447(player.method_31548().field_7545, class_1799.field_8037)
                player.method_31548()?.field_7548?.set(3, item)
                ctx.source.method_9226({ PM.returnStyledText("${RudimentaryCommands.announcer}<gold>Enjoy your new hat!</gold>") }, false)

                return@executes 1
            }

        dispatcher.register(hatCommand)

    }
}
