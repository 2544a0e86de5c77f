// Stand-in for Minecraft's PlayerEntity: a named player who receives chat messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final List<class_2561> received = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(name); }

    /** The name the scoreboard and commands know the player by. */
    public String method_5820() { return name; }

    /** Sends a message, to the chat or (overlay) above the hotbar. */
    public void method_7353(class_2561 message, boolean overlay) {
        received.add(message);
        standin.Host.print("[" + name + "] " + (overlay ? "(action bar) " : "") + message.getString());
    }

    public class_1661 method_31548() { return inventory; }

    public class_1702 method_7344() { return hungerManager; }

    @Override
    public class_1799 method_6047() { return inventory.method_7391(); }

    /** Puts the stack into the inventory; answers whether all of it fitted. */
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /** Every message this player received, oldest first. */
    public List<class_2561> receivedMessages() { return received; }
}
