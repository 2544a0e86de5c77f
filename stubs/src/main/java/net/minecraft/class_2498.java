// Stand-in for Minecraft's BlockSoundGroup: the sounds of a block (only told apart here).
package net.minecraft;

/**
 * Holds just a name, where the game's sound groups also carry a volume, a pitch and five sounds.
 */
public final class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11537 = new class_2498("glass");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 field_11543 = new class_2498("wool");
    public static final class_2498 field_27197 = new class_2498("amethyst_block");
    public static final class_2498 field_27198 = new class_2498("amethyst_cluster");
    public static final class_2498 field_27202 = new class_2498("tuff");
    public static final class_2498 field_27204 = new class_2498("copper");
    public static final class_2498 field_28697 = new class_2498("moss_block");
    public static final class_2498 field_29033 = new class_2498("deepslate");
    public static final class_2498 field_29034 = new class_2498("deepslate_bricks");

    private final String name;

    private class_2498(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
