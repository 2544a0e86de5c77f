/*
 * Adds each configured command to the dispatcher's root as a node that sends all of its messages
 * to the player who runs it. Each message also gets a numbered child that sends only that message.
 * Unregister removes those root nodes by name, so a reload can register a fresh list.
 */
package tech.zalretec.pebbles.customcommandmessages

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.tree.RootCommandNode
import net.minecraft.class_2168
import net.minecraft.class_2170

object CustomCommands {
    fun register(dispatcher: CommandDispatcher<class_2168>, customCommands: List<CustomCommand>) {
        customCommands.forEach {
            val mainLiteral = class_2170.method_9247(it.command).executes { ctx ->
                val player = ctx.source.method_44023()
                if (player != null) {
                    it.messages.forEach { pm ->
                        pm.send(player, "player", player.method_5820())
                    }
                }
                // Returns 1 even when the source yields no player, so such a run still counts as a
                // success.
                1
            }.build()
            // Children are named after message indices, so a command with three messages gets
            // children 0, 1 and 2.
            it.messages.forEachIndexed { i, pm ->
                mainLiteral.addChild(
                    class_2170.method_9247("$i").executes { ctx ->
                        val player = ctx.source.method_44023()
                        if (player != null) {
                            pm.send(player, "player", player.method_5820())
                        }
                        1
                    }.build()
                )
            }
            dispatcher.root.addChild(mainLiteral)
        }
    }
    fun unregister(dispatcher: CommandDispatcher<class_2168>, customCommands: List<CustomCommand>) {
        customCommands.forEach {
            dispatcher.root.removeChildByName(it.command)
        }
    }
}

fun RootCommandNode<class_2168>.removeChildByName(name: String) {
    // Removes every root child whose name matches, so two entries with the same command name both
    // disappear.
    children.removeIf { it.name == name }
}
