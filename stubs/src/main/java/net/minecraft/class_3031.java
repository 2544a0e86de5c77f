// Stand-in for Minecraft's Feature: a kind of worldgen decoration, placed from a config at an origin.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC extends class_3037> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> codec) { this.codec = codec; }

    public abstract boolean method_13151(class_5821<FC> context);
}
