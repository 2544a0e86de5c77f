/*
 * Builds a Brigadier command tree rooted at "pcresize" whose checksize, resize and addbox
 * subcommands each take a player, act on that player's Cobblemon PC, send feedback to the source
 * and return 1.
 */
package tech.zalretec.pebbles.pcresizer

import com.cobblemon.mod.common.util.pc
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2561

object Commands {
    fun register(dispatcher: CommandDispatcher<class_2168>) {
        // The requires check sits on the root node, so it gates all three subcommands alike.
        val pcResizeCommand = class_2170.method_9247("pcresize").requires {
            PermUtil.commandRequiresPermission(it,"pcresizer.admin")
        }
        val checkSizeCommand = class_2170.method_9247("checksize").then(class_2170.method_9244("player", class_2186.method_9305()).executes {
            val player = class_2186.method_9315(it, "player")
            val pcSize = player.pc().boxes.size
            it.source.method_9226({ class_2561.method_30163("Player ${player.method_5477().string} has $pcSize boxes") }, false)
            1
        })

        // Sets the box count outright; the parser rejects sizes outside 1 to 10000.
        val resizeCommand = class_2170.method_9247("resize").then(class_2170.method_9244("player", class_2186.method_9305()).then(class_2170.method_9244("size", IntegerArgumentType.integer(1, 10000)).executes {
            val player = class_2186.method_9315(it, "player")
            val size = IntegerArgumentType.getInteger(it, "size")

            player.pc().resize(size, true)

            it.source.method_9226({ class_2561.method_30163("Resized player ${player.method_5477().string}'s PC") }, false)

            1
        }))

        // Here size is a number to add, not a total: a PC with 30 boxes given 5 is resized to 35.
        val addBoxCommand = class_2170.method_9247("addbox").then(class_2170.method_9244("player", class_2186.method_9305()).then(class_2170.method_9244("size", IntegerArgumentType.integer(1, 10000)).executes {
            val player = class_2186.method_9315(it, "player")
            val size = IntegerArgumentType.getInteger(it, "size")

            val currentSize = player.pc().boxes.size

            player.pc().resize(currentSize + size, true)
            // The count is read after the resize, so the message reports the new total.
            it.source.method_9226({ class_2561.method_30163("Added box to player ${player.method_5477().string}'s PC. Player now has ${player.pc().boxes.size} boxes") }, false)

            1
        }))

        // The children must be attached before register, since registering builds the node from
        // the builder as it stands then.
        pcResizeCommand.then(checkSizeCommand)
        pcResizeCommand.then(resizeCommand)
        pcResizeCommand.then(addBoxCommand)

        dispatcher.register(pcResizeCommand)
    }
}
