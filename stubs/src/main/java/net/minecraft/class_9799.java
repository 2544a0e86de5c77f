// Stand-in for Minecraft's BufferAllocator: the memory behind buffers (nothing is allocated here).
package net.minecraft;

public final class class_9799 {
    private final int size;

    public class_9799(int size) { this.size = size; }

    @Override
    public String toString() { return "BufferAllocator(" + size + ")"; }
}
