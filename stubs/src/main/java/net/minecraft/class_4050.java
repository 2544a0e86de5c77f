// Stand-in for Minecraft's EntityPose: the body pose an entity shows.
package net.minecraft;

public enum class_4050 { field_18076, field_18077, field_18078, field_18079 }
