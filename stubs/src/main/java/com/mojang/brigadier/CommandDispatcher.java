// Stand-in for Mojang's brigadier: holds the command tree, parses a line against it and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Unlike brigadier, redirects and forks are not followed and no result consumer is called, so
     * the single command found runs once and its return value is passed back.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) throw parse.getException();
        CommandContext<S> context = parse.getContext();
        if (context.getCommand() == null) {
            throw CommandSyntaxException.at(parse.getReader(), "Unknown or incomplete command, see below for error");
        }
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        Attempt<S> best = new Attempt<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandContext<S> found = parseNode(root, reader, source, arguments, best);
        if (found != null) return new ParseResults<>(found, reader, null);
        StringReader at = new StringReader(command);
        at.setCursor(best.cursor);
        CommandSyntaxException error = best.error != null ? best.error
                : CommandSyntaxException.at(at, best.cursor == 0 ? "Unknown command" : "Incorrect argument for command");
        return new ParseResults<>(new CommandContext<>(source, command, arguments, null), at, error);
    }

    /**
     * Brigadier keeps one error per failing node (ParseResults.getExceptions), but this keeps only
     * the one furthest along the line, and an error at the same cursor replaces only an empty
     * placeholder.
     */
    private static final class Attempt<S> {
        int cursor = -1;
        CommandSyntaxException error;

        void fail(int cursor, CommandSyntaxException error) {
            if (cursor > this.cursor || (cursor == this.cursor && this.error == null)) {
                this.cursor = cursor;
                this.error = error;
            }
        }
    }

    /** Depth first: literals before arguments; returns the context of the first branch that reads the whole line. */
    private CommandContext<S> parseNode(CommandNode<S> node, StringReader reader, S source,
                                        Map<String, Object> arguments, Attempt<S> best) {
        if (!reader.canRead()) {
            return new CommandContext<>(source, reader.getString(), new HashMap<>(arguments), node.getCommand());
        }
        int start = reader.getCursor();
        if (node != root) {
            if (reader.peek() != ' ') {
                best.fail(start, CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data"));
                return null;
            }
            reader.skip();
        }
        int wordStart = reader.getCursor();
        best.fail(wordStart, null);
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (child instanceof LiteralCommandNode) ordered.add(child);
        for (CommandNode<S> child : node.getChildren()) if (!(child instanceof LiteralCommandNode)) ordered.add(child);
        // Brigadier tries only a literal matching the word, else the arguments, and ranks all
        // parses; here literals go first, then every argument even after a literal matched, and
        // the first branch reading the whole line wins.
        for (CommandNode<S> child : ordered) {
            if (!child.canUse(source)) continue;
            reader.setCursor(wordStart);
            if (child instanceof LiteralCommandNode<S> literal) {
                String word = reader.readUnquotedString();
                if (!word.equals(literal.getLiteral())) continue;
            } else {
                ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
                try {
                    Object value = argument.getType().parse(reader);
                    arguments.put(argument.getName(), value);
                } catch (CommandSyntaxException e) {
                    best.fail(e.getCursor() < 0 ? wordStart : e.getCursor(), e);
                    continue;
                } catch (RuntimeException e) {
                    best.fail(wordStart, CommandSyntaxException.at(reader, String.valueOf(e.getMessage())));
                    continue;
                }
            }
            CommandContext<S> result = parseNode(child, reader, source, arguments, best);
            if (result != null) return result;
            if (child instanceof ArgumentCommandNode) arguments.remove(child.getName());
        }
        reader.setCursor(start);
        return null;
    }

    /** Completions for the last word of the line (the console's and tests' view of tab completion). */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int split = input.lastIndexOf(' ');
        String head = split < 0 ? "" : input.substring(0, split);
        CommandNode<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        if (split >= 0) {
            ParseResults<S> parsed = parse(head, source);
            if (parsed.getException() != null) return Suggestions.empty();
            node = findNode(head, source, arguments);
            if (node == null) return Suggestions.empty();
        }
        CommandContext<S> context = new CommandContext<>(source, input, arguments, null);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, split + 1);
        List<String> all = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            SuggestionsBuilder one = new SuggestionsBuilder(input, split + 1);
            try {
                if (child instanceof LiteralCommandNode<S> literal) {
                    if (literal.getLiteral().startsWith(builder.getRemaining())) one.suggest(literal.getLiteral());
                } else {
                    ArgumentCommandNode<S, ?> argument = (ArgumentCommandNode<S, ?>) child;
                    if (argument.getCustomSuggestions() != null) {
                        all.addAll(argument.getCustomSuggestions().getSuggestions(context, one).join().getList());
                        continue;
                    }
                    all.addAll(argument.getType().listSuggestions(context, one).join().getList());
                    continue;
                }
            } catch (CommandSyntaxException e) {
                continue;
            }
            all.addAll(one.build().getList());
        }
        return CompletableFuture.completedFuture(new Suggestions(all));
    }

    private CommandNode<S> findNode(String head, S source, Map<String, Object> arguments) {
        StringReader reader = new StringReader(head);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            int wordStart = reader.getCursor();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                reader.setCursor(wordStart);
                if (!child.canUse(source)) continue;
                try {
                    if (child instanceof LiteralCommandNode<S> literal) {
                        if (!reader.readUnquotedString().equals(literal.getLiteral())) continue;
                    } else {
                        arguments.put(child.getName(), ((ArgumentCommandNode<S, ?>) child).getType().parse(reader));
                    }
                } catch (CommandSyntaxException e) {
                    continue;
                }
                if (!reader.canRead() || reader.peek() == ' ') { next = child; break; }
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }
}
