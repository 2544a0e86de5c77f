package tech.zalretec.pebbles.portalcommands.util

import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_5250
import tech.zalretec.pebbles.portalcommands.PortalCommands

object PM {
    private val tag = Regex("<([a-z_]+)>")

    /**
     * A colour tag such as <green> colours the text after it up to the next colour tag. Angle-bracket
     * words that name no colour (<name>, <command>) stay in the text as they are.
     */
    fun returnStyledText(raw: String): class_2561 {
        val text = class_2561.method_43473()
        var colour: class_124? = null
        var start = 0
        for (match in tag.findAll(raw)) {
            val found = class_124.entries.find { it.method_543() && it.method_537() == match.groupValues[1] } ?: continue
            append(text, raw.substring(start, match.range.first), colour)
            colour = found
            start = match.range.last + 1
        }
        append(text, raw.substring(start), colour)
        return text
    }

    private fun append(text: class_5250, part: String, colour: class_124?) {
        if (part.isEmpty()) return
        val piece = class_2561.method_43470(part)
        text.method_10852(if (colour == null) piece else piece.method_27692(colour))
    }

    /** Runs the command as the server console. */
    fun runCommand(command: String) {
        val server = PortalCommands.server ?: return
        server.method_3734().method_44252(server.method_3739(), command)
    }
}
