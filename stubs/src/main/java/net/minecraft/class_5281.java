// Stand-in for Minecraft's StructureWorldAccess: the world a feature or structure piece writes into.
package net.minecraft;

public interface class_5281 extends class_1936 {
    long method_8412();
}
