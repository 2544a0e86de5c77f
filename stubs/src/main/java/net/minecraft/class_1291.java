// Stand-in for Minecraft's StatusEffect: a kind of status effect.
package net.minecraft;

public class class_1291 {}
