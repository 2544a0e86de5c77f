// Stand-in for Minecraft's PlaySoundFromEntityS2CPacket: a sound played at an entity.
package net.minecraft;

public class class_2765 implements class_2596<Object> {}
