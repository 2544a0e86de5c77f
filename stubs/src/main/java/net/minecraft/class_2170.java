// Stand-in for Minecraft's CommandManager: the server's dispatcher and the literal/argument builders.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    public enum class_5364 { field_25419, field_25420, field_25421 }

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (a leading slash is dropped); errors go to the source as red text. */
    public void method_44252(class_2168 source, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            // Only the exception's message is sent. The game also sends the command text up to the
            // error, followed by a here-marker.
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
            standin.Host.LOG.error("Command '{}' failed", command, e);
        }
    }
}
