// Stand-in for Minecraft's EntityArgumentType: here a player named by a word.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<class_2300> {
    public static class_2186 method_9305() { return new class_2186(); }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        // Reads only a bare word; the game also takes selectors, but here "@p" reads as empty and
        // fails with "Expected a player name".
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw CommandSyntaxException.at(reader, "Expected a player name");
        return new class_2300(name);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return context.getSource() instanceof class_2172 source ? class_2172.method_9265(source.method_9262(), builder) : Suggestions.empty();
    }
}
