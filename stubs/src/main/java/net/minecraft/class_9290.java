// Stand-in for Minecraft's LoreComponent: the lines shown under an item's name.
package net.minecraft;

import java.util.List;

public record class_9290(List<class_2561> lines) {}
