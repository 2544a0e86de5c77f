package tech.zalretec.pebbles.customcommandmessages

import com.mojang.brigadier.tree.RootCommandNode
import net.minecraft.class_2168

/**
 * Removes every direct child whose name matches; does nothing if none match.
 */
fun RootCommandNode<class_2168>.removeChildByName(name: String) {
    children.removeIf { it.name == name }
}
