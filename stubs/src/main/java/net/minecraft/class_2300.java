// Stand-in for Minecraft's EntitySelector: here only a player name, resolved against the online players.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record class_2300(String playerName) {
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9211().method_3760().method_14566(playerName);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
