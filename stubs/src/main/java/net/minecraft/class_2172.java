// Stand-in for Minecraft's CommandSource: where command suggestions come from.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    /** The names of the online players. */
    Collection<String> method_9262();

    /** Suggests every candidate that starts with what has been typed so far. */
    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : candidates) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
