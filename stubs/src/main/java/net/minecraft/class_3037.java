// Stand-in for Minecraft's FeatureConfig: the settings of a worldgen feature.
package net.minecraft;

public interface class_3037 {}
