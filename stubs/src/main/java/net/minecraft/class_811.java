// Stand-in for Minecraft's ModelTransformationMode: how an item model is placed when drawn (field_4316:
// worn on the head).
package net.minecraft;

public enum class_811 { field_4316 }
