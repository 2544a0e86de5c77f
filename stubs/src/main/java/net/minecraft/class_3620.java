// Stand-in for Minecraft's MapColor: the colour a block shows on maps.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0);
    public static final class_3620 field_16027 = new class_3620(1);
    public static final class_3620 field_16026 = new class_3620(2);
    public static final class_3620 field_15995 = new class_3620(3);
    public static final class_3620 field_16022 = new class_3620(4);
    public static final class_3620 field_15983 = new class_3620(5);
    public static final class_3620 field_16009 = new class_3620(6);
    public static final class_3620 field_16005 = new class_3620(7);
    public static final class_3620 field_16024 = new class_3620(8);
    public static final class_3620 field_15994 = new class_3620(9);

    public final int field_16021;
    /** The RGB colour (the real colours are not at hand: 0 for all). */
    public final int field_16011 = 0;

    private class_3620(int id) { this.field_16021 = id; }
}
