// Stand-in for Minecraft's TextRenderer: the font the draw context writes text with.
package net.minecraft;

public class class_327 {}
