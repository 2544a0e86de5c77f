// Stand-in for Minecraft's ParticleEffect: a particle that can be sent to players.
package net.minecraft;

public interface class_2394 {}
