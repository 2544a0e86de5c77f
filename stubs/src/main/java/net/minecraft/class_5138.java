// Stand-in for Minecraft's StructureAccessor: the structure starts placed in a world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5138 {
    private final List<class_3449> starts = new ArrayList<>();

    /** Records a placed structure start. */
    public void add(class_3449 start) { starts.add(start); }

    public List<class_3449> starts() { return starts; }

    /** The start of that structure with a piece containing the position, else the empty start. */
    public class_3449 method_38854(class_2338 pos, class_3195 structure) {
        for (class_3449 start : starts) {
            if (start.method_16656() == structure && start.contains(pos)) return start;
        }
        return class_3449.field_16713;
    }
}
