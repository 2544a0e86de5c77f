// Stand-in for Minecraft's ClientWorld: the client's copy of the dimension its player is in, with the
// players it shows (the host mirrors them from the server each tick).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_742> players = new ArrayList<>();
    private final class_1863 recipes;

    /** The recipes are those the server sent. */
    public class_638(class_5321<class_1937> key, class_1863 recipes) {
        super(key, true);
        this.recipes = recipes;
    }

    @Override
    public class_1863 method_8433() { return recipes; }

    public List<class_742> method_18456() { return players; }
}
