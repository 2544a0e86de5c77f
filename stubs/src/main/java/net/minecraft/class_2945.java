// Stand-in for Minecraft's DataTracker: entity data synced to clients (nothing is tracked here).
package net.minecraft;

public class class_2945 {
    public static class class_9222 {}
}
