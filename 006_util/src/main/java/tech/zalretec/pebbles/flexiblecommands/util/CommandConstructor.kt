/*
 * Builds a command line from a configured alias and the caller's named inputs. Each declared
 * argument is resolved and parsed by type, custom-logic entries add random values, and the parts
 * are then joined onto the base command in a fixed order: positional values, shiny/galarian
 * key=value pairs, then custom results.
 */
package tech.zalretec.pebbles.flexiblecommands.util

import tech.zalretec.pebbles.flexiblecommands.config.ConfigHandler

object CommandConstructor {
    fun constructCommand(command: ConfigHandler.CommandAlias, inputArgs: Map<String, String>): String {
        // mutableMapOf keeps insertion order, so positional values come out in the order of
        // command.arguments.
        val parsedArgs = mutableMapOf<String, Any>()

        for (arg in command.arguments) {
            // A supplied input wins over the default; an argument with neither aborts the whole
            // build.
            val value = inputArgs[arg.name] ?: arg.default ?: throw IllegalArgumentException("Missing required argument: ${arg.name}")
            parsedArgs[arg.name] = ConfigHandler.parseArgument(value, arg.type)
        }

        val customLogicResults = mutableMapOf<String, Any>()
        command.customLogic.forEach { logicConfig ->
            when (logicConfig.type) {
                ConfigHandler.CustomLogic.RANDOM_NUMBER_RANGE -> {
                    val keys = logicConfig.params["keys"] as? List<String> ?: emptyList()
                    // The range is inclusive at both ends, so [5, 10] yields 5 through 10; if the
                    // first value exceeds the second, random() throws.
                    val range = logicConfig.params["range"] as? List<Int> ?: listOf(1, 31)
                    keys.forEach { key ->
                        customLogicResults[key] = (range[0]..range[1]).random()
                    }
                }
                else -> println("Unhandled custom logic: ${logicConfig.type}")
            }
        }

        val commandString = StringBuilder()
        commandString.append(command.baseCommand)

        // Plain arguments go in positionally; shiny/galarian flags are appended as key=value
        for ((key, value) in parsedArgs.filterKeys { !it.startsWith("shiny") && !it.startsWith("galarian") }) {
            commandString.append(" $value")
        }

        for ((key, value) in parsedArgs.filterKeys { it.startsWith("shiny") || it.startsWith("galarian") }) {
            commandString.append(" $key=$value")
        }

        // Custom results go last; a key repeated across logic entries keeps only its latest value.
        for ((key, value) in customLogicResults) {
            commandString.append(" $key=$value")
        }

        return commandString.toString()
    }
}
