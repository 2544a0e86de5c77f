/*
 * Builds Brigadier suggestions from the names of the entries reached through the command's source,
 * for use as an argument's suggestion provider.
 */
package tech.zalretec.pebbles.util

import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import java.util.concurrent.CompletableFuture
import net.minecraft.class_2168
import net.minecraft.class_2172

object PlayerSuggestionBuilder {
  fun suggestTargets(
    ctx: CommandContext<class_2168>, builder: SuggestionsBuilder
  ): CompletableFuture<Suggestions> {
    val list = ctx.source.method_9211().method_3760().method_14571()
    // Each entry contributes its method_5477() text, so an empty list gives no suggestions.
    val targets = list.map {
      it.method_5477().string
    }

    return class_2172.method_9265(targets, builder)
  }
}
