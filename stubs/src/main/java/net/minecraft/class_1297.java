// Stand-in for Minecraft's Entity: identity, world, position, rotation and command tags.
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

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() { return type; }

    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }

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
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    public boolean method_5738(String tag) { return commandTags.remove(tag); }

    public enum class_5529 { field_26998, field_26999 }

    public boolean method_31481() { return removed; }

    public void method_5650(class_5529 reason) { removed = true; }
    public void method_31472() { removed = true; }
    public void method_5768() { removed = true; }

    public int getPermissionLevel() { return 0; }
    public boolean method_5687(int level) { return getPermissionLevel() >= level; }

    /** The command source that runs commands as this entity. */
    public class_2168 method_5671() {
        MinecraftServer server = method_5682();
        return new class_2168(server, this, method_5477().getString(), getPermissionLevel(), world);
    }
}
