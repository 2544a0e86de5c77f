// Stand-in for Minecraft's Entity: identity, world, position, rotation, command tags, velocity, flags, a
// custom name, a vehicle, a data tracker and an age that the world's tick advances.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private boolean removed;
    private final Set<String> commandTags = new HashSet<>();
    private static int nextId = 1;
    private final int id = nextId++;
    private final class_2945 dataTracker = new class_2945();
    private class_243 velocity = class_243.field_1353;
    /**
     * These are plain fields in this stub; Minecraft keeps sneaking, silent, no-gravity and name
     * visibility in the data tracker.
     */
    private boolean sneaking, silent, invulnerable, noGravity, customNameVisible;
    private class_2561 customName;
    private class_1297 vehicle;
    private final java.util.List<class_1297> passengers = new java.util.ArrayList<>();
    private class_4050 pose = class_4050.field_18076;
    public boolean field_5960;
    public int field_6012;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; }

    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }

    /**
     * The custom name is ignored here, unlike Minecraft, whose getName gives the custom name when
     * one is set.
     */
    public class_2561 method_5477() { return class_2561.method_43470(type.toString()); }
    public class_2561 method_5476() { return method_5477(); }

    public class_1937 method_37908() { return world; }
    public void method_51502(class_1937 world) { this.world = world; }

    public MinecraftServer method_5682() { return world instanceof class_3218 w ? w.method_8503() : null; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** The block the entity stands in. */
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    /** Sets position and rotation together. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Set<String> method_5752() { return commandTags; }
    /**
     * No limit in this stub; Minecraft refuses a new tag once the entity already has 1024.
     */
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    public enum class_5529 { field_26998, field_26999 }

    public boolean method_31481() { return removed; }

    /**
     * Only the flag is set here; Minecraft's remove also takes the entity out of its world, as
     * method_31472 does.
     */
    public void method_5650(class_5529 reason) { removed = true; }

    /** Removes the entity from its world (firing the unload event there). */
    public void method_31472() {
        removed = true;
        if (world != null) world.removeEntity(this);
    }
    public void method_5768() { removed = true; }

    /** The network id: a number unique in this run. */
    public int method_5628() { return id; }

    public class_2945 method_5841() { return dataTracker; }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /** Puts out fire (nothing burns in the stand-in). */
    public void method_5646() {}

    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { customName = name; }
    public void method_5880(boolean visible) { customNameVisible = visible; }

    public void method_18380(class_4050 pose) { this.pose = pose; }

    public boolean method_5805() { return !removed; }

    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }

    public void method_5848() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void method_5772() {
        for (class_1297 passenger : new java.util.ArrayList<>(passengers)) passenger.method_5848();
    }

    public int getPermissionLevel() { return 0; }
    public boolean method_5687(int level) { return getPermissionLevel() >= level; }

    /** The command source that runs commands as this entity. */
    public class_2168 method_5671() {
        MinecraftServer server = method_5682();
        return new class_2168(server, this, method_5477().getString(), getPermissionLevel(), world);
    }

    /**
     * These three do nothing in this stub; in Minecraft each is abstract, so every entity class
     * supplies its own.
     */
    public void method_5693(class_2945.class_9222 builder) {}
    public void method_5749(class_2487 nbt) {}
    public void method_5652(class_2487 nbt) {}

    /** One tick of the entity: it ages. */
    public void method_5773() { field_6012++; }

    public boolean method_5740() { return noGravity; }
    public boolean method_5655() { return invulnerable; }

    /** Fall damage; an entity that cannot be hurt takes none. */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }

    /** Whether landing effects are skipped (while sneaking). */
    public boolean method_21750() { return method_5715(); }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The entity's box: its type's width around its feet, its height up. */
    public class_238 method_5829() {
        double half = type.method_17685() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.method_17686(), z + half);
    }
}
