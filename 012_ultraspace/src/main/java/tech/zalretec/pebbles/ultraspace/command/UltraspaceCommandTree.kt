/*
 * The shared nodes of the ultraspace command tree. Each call makes a fresh builder; the dispatcher merges
 * the nodes that several files register under the same names.
 */
package tech.zalretec.pebbles.ultraspace.command

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.minecraft.class_2168

object UltraspaceCommandTree {
    fun root(): LiteralArgumentBuilder<class_2168> = LiteralArgumentBuilder.literal("ultraspace")

    /** The debug branch, for permission level 2. */
    fun debug(): LiteralArgumentBuilder<class_2168> =
        LiteralArgumentBuilder.literal<class_2168>("debug").requires { it.method_9259(2) }
}
