// Stand-in for Minecraft's ShaderProgram: a shader the render state points at.
package net.minecraft;

public final class class_5944 {}
