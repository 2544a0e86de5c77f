// Stand-in for Minecraft's BufferAllocator: the memory behind buffers (nothing is allocated here).
package net.minecraft;

public final class class_9799 {
    public class_9799(int size) {}
}
