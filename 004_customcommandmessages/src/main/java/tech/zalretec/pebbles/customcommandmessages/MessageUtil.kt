/*
 * Turns MiniMessage text into a Component with italics switched off, optionally filling
 * placeholder tags from alternating key and value arguments.
 */
package tech.zalretec.pebbles.customcommandmessages

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextDecoration
import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.text.minimessage.tag.Tag
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver

fun parse(text: String, vararg placeholders: Any): Component {
    val mm = MiniMessage.miniMessage()
    if (placeholders.isNotEmpty()) {
        // An odd count is rejected: passing only ("player") throws before any parsing.
        if (placeholders.size % 2 != 0) {
            throw IllegalStateException("Placeholders Must be in a key: replacement order, found missing value!")
        }
        val tr = TagResolver.builder()
        (0 until placeholders.size step 2).forEach {
            val key = placeholders[it].toString()
            val value = placeholders[it + 1].let { replacement ->
                replacement as? Component ?: mm.deserialize(replacement.toString())
            }
            tr.tag(key, Tag.selfClosingInserting(value))
        }
        return mm.deserialize(text, tr.build())
            .decoration(TextDecoration.ITALIC, false)
    }
    return mm.deserialize(text).decoration(TextDecoration.ITALIC, false)
}
