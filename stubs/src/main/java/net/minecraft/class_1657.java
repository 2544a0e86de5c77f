// Stand-in for Minecraft's PlayerEntity: a named player who receives chat messages, with an inventory and
// abilities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final List<class_2561> received = new ArrayList<>();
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

    public class_1702 method_7344() { return hungerManager; }

    @Override
    public class_1799 method_6047() { return inventory.method_7391(); }

    /** Puts the stack into the inventory; answers whether all of it fitted. */
    public boolean method_7270(class_1799 stack) { return inventory.method_7394(stack); }

    /** Every message this player received, oldest first. */
    public List<class_2561> receivedMessages() { return received; }

    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;
    private int nextSyncId;

    /** Opens a screen from the factory; answers its sync id (empty when the factory makes none). */
    public java.util.OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return java.util.OptionalInt.empty();
        nextSyncId = nextSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(nextSyncId, inventory, this);
        if (handler == null) return java.util.OptionalInt.empty();
        field_7512 = handler;
        return java.util.OptionalInt.of(nextSyncId);
    }

    /** A player's hands and armour are slots of the inventory (the head is its last armour stack). */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            case field_6166, field_6172, field_6174, field_6169 -> inventory.field_7548.get(slot.method_5927());
            default -> class_1799.field_8037;
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            case field_6166, field_6172, field_6174, field_6169 -> inventory.field_7548.set(slot.method_5927(), stack);
            default -> { }
        }
    }
}
