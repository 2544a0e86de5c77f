// Stand-in for Minecraft's MessageCommand: /msg, /tell and /w send a private message to a player.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.Collection;
import java.util.List;

public class class_3082 {
    public static void method_13462(CommandDispatcher<class_2168> dispatcher) {
        for (String name : List.of("msg", "tell", "w")) {
            // Unlike Minecraft's command, which takes several players and a signed message
            // argument, here "targets" resolves to one player and the message is a plain greedy
            // string.
            dispatcher.register(class_2170.method_9247(name).then(class_2170.method_9244("targets", class_2186.method_9305())
                    .then(class_2170.method_9244("message", StringArgumentType.greedyString()).executes(ctx -> {
                        class_3222 target = class_2186.method_9315(ctx, "targets");
                        execute(ctx.getSource(), List.of(target),
                                new class_7471(class_2561.method_43470(StringArgumentType.getString(ctx, "message"))));
                        return 1;
                    }))));
        }
    }

    private static void execute(class_2168 source, Collection<class_3222> targets, class_7471 message) {
        for (class_3222 target : targets) {
            target.method_43496(class_2561.method_43473().method_10852(source.method_9223()).method_27693(" whispers to you: ")
                    .method_10852(message.content()).method_27695(class_124.field_1080, class_124.field_1056));
            source.method_9226(() -> class_2561.method_43470("You whisper to ").method_10852(target.method_5477())
                    .method_27693(": ").method_10852(message.content()).method_27695(class_124.field_1080, class_124.field_1056), false);
        }
    }
}
