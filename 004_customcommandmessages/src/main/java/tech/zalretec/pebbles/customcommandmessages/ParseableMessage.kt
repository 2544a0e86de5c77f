/*
 * Wraps a MiniMessage string and sends it, with placeholders filled in, to one player through
 * Adventure's Fabric server audiences.
 */
package tech.zalretec.pebbles.customcommandmessages

import net.kyori.adventure.platform.fabric.FabricServerAudiences
import net.minecraft.class_3222

class ParseableMessage(val message: String) {
    fun send(audience: class_3222?, vararg placeholders: Any) {
        // Parsing happens before the null check, so an odd placeholder count throws even without
        // an audience.
        val text = parse(message, *placeholders)
        audience?.let {
            val audiences = FabricServerAudiences.of(it.field_13995)
            audiences.player(it.method_5667()).sendMessage(text)
        }
    }
}
