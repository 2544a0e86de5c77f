// Stand-in for Minecraft's PlayerEntity: a named player who receives chat messages, with an inventory and
// abilities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final List<class_2561> received = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();
    private final class_1656 abilities = new class_1656();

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

    public com.mojang.authlib.GameProfile method_7334() { return new com.mojang.authlib.GameProfile(method_5667(), name); }

    public class_1656 method_31549() { return abilities; }

    /** The stack in that hand: the selected hotbar slot or the off hand. */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0);
    }

    /** Drops the stack at the player's feet as an item entity. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 drop = new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), stack);
        method_37908().method_8649(drop);
        return drop;
    }

    public class_1661 method_31548() { return inventory; }

    /** The head slot is the inventory's last armor stack. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6169 ? inventory.field_7548.get(3) : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6169) inventory.field_7548.set(3, stack);
        else super.method_5673(slot, stack);
    }

    public class_1702 method_7344() { return hungerManager; }

    @Override
    public class_1799 method_6047() { return inventory.method_7391(); }

    /** Puts the stack into the inventory; answers whether all of it fitted. */
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /** Every message this player received, oldest first. */
    public List<class_2561> receivedMessages() { return received; }
}
