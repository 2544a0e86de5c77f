// Stand-in for Minecraft's DamageSource: what hurt an entity.
package net.minecraft;

public record class_1282(String name) {}
