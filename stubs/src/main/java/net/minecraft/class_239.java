// Stand-in for Minecraft's HitResult: what a click or a projectile hit.
package net.minecraft;

public abstract class class_239 {}
