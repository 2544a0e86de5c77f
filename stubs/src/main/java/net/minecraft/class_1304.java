// Stand-in for Minecraft's EquipmentSlot: the hands and the four armour slots.
package net.minecraft;

public enum class_1304 {
    field_6173(0), field_6171(0), field_6166(0), field_6172(1), field_6174(2), field_6169(3), field_48824(0);

    private final int entityIndex;

    class_1304(int entityIndex) { this.entityIndex = entityIndex; }

    public int method_5927() { return entityIndex; }

    /** Whether this is one of the four armour slots. */
    public boolean method_46643() { return this == field_6166 || this == field_6172 || this == field_6174 || this == field_6169; }
}
