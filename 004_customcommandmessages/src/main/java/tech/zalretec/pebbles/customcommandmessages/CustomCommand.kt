/*
 * Holds one configured command name and the list of messages it sends.
 */
package tech.zalretec.pebbles.customcommandmessages

data class CustomCommand(val command: String, val messages: List<ParseableMessage>)
