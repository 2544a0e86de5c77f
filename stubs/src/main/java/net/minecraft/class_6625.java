// Stand-in for Minecraft's StructureContext: what saving and loading structure pieces may consult.
package net.minecraft;

public record class_6625(class_7225.class_7874 comp_135) {}
