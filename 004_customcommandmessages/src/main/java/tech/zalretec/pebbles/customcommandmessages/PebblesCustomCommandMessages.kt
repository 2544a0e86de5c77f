/*
 * Mod entry point that loads commands.json at startup and registers two kinds of commands on each
 * command-registration event. One is the custom commands; the other is a permission-gated padmin
 * sc reload command. The customCommands field is shared by both. Startup fills it and logs what
 * loaded. A reload unregisters the current list, rereads the file and registers the new list into
 * the server's live dispatcher.
 */
package tech.zalretec.pebbles.customcommandmessages

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561
import org.slf4j.LoggerFactory

object PebblesCustomCommandMessages : ModInitializer {
    private val logger = LoggerFactory.getLogger("pebbles-shortcut-commands")
    /**
     * Set in onInitialize before any registration callback or reload reads it.
     */
    private lateinit var customCommands: List<CustomCommand> 

    override fun onInitialize() {
        customCommands = CustomCommandsLoader.loadCustomCommandsFromFile("commands.json")
        // The lambda reads the field each time it runs, so a later registration event uses the
        // most recently loaded list.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            CustomCommands.register(dispatcher, customCommands)
        }
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("padmin")
                    .requires { it.method_9259(2) }
                    .then(
                        class_2170.method_9247("sc")
                            .then(
                                class_2170.method_9247("reload")
                                    .executes {
                                        // Takes the dispatcher from the server at run time instead
                                        // of the one captured during registration.
                                        val dispatcher = it.source.method_9211().method_3734().method_9235()
                                        reloadCustomCommands(dispatcher)
                                        it.source.method_9226(
                                            { class_2561.method_30163("Reloaded custom commands") }, true
                                        )
                                        return@executes 1
                                    }
                            )
                    )
            )
        }
        logger.info("Pebbles Shortcut Commands loaded ${customCommands.size} commands")
        customCommands.forEach {
            logger.info("Loaded command: ${it.command}")
        }
    }

    private fun reloadCustomCommands(dispatcher: CommandDispatcher<class_2168>) {
        // Must run with the old list before it is replaced; otherwise commands dropped from the
        // file would stay registered.
        CustomCommands.unregister(dispatcher, customCommands)
        // If reading or parsing throws, the old commands are already removed, and the field keeps
        // the old list.
        customCommands = CustomCommandsLoader.loadCustomCommandsFromFile("commands.json")
        CustomCommands.register(dispatcher, customCommands)
    }
}
