// Stand-in for Trinkets' TrinketComponent: an entity's trinket inventories, group -> slot -> inventory.
// Trinkets makes the slots from data packs; here a slot exists once addSlot made it.
package dev.emi.trinkets.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrinketComponent {
    private final Map<String, Map<String, TrinketInventory>> inventory = new ConcurrentHashMap<>();

    public Map<String, Map<String, TrinketInventory>> getInventory() { return inventory; }

    /** Gives the entity the slot group/slot with that many stacks (what a slot data file does). */
    public TrinketInventory addSlot(String group, String slot, int size) {
        return inventory.computeIfAbsent(group, g -> new ConcurrentHashMap<>()).computeIfAbsent(slot, s -> new TrinketInventory(size));
    }
}
