// Stand-in for Minecraft's CustomModelDataComponent: a number that picks an item model override.
package net.minecraft;

public record class_9280(int value) {}
