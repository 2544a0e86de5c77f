// Stand-in for Flan's Claim: an area of columns with its global permissions.
package io.github.flemmli97.flan.claim;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2338;
import net.minecraft.class_2960;

public class Claim {
    /** The claim permissions that the loaded parts' data defines (the host fills it at server start). */
    public static final Set<class_2960> DEFINED = new HashSet<>();
    private final int minX, minY, minZ, maxX, maxZ;
    private final Map<class_2960, Boolean> globalPerms = new HashMap<>();

    Claim(class_2338 corner1, class_2338 corner2) {
        minX = Math.min(corner1.method_10263(), corner2.method_10263());
        maxX = Math.max(corner1.method_10263(), corner2.method_10263());
        minZ = Math.min(corner1.method_10260(), corner2.method_10260());
        maxZ = Math.max(corner1.method_10260(), corner2.method_10260());
        minY = Math.min(corner1.method_10264(), corner2.method_10264());
    }

    public boolean insideClaim(class_2338 pos) {
        return pos.method_10263() >= minX && pos.method_10263() <= maxX && pos.method_10260() >= minZ
                && pos.method_10260() <= maxZ && pos.method_10264() >= minY;
    }

    /** The global permission: 1 on, 0 off, -1 unset. */
    public int permEnabled(class_2960 perm) {
        Boolean value = globalPerms.get(perm);
        return value == null ? -1 : value ? 1 : 0;
    }

    /** Sets the global permission on or off; one that no data defines stays unset, as Flan refuses it. */
    public void setGlobalPerm(class_2960 perm, boolean on) {
        if (DEFINED.contains(perm)) globalPerms.put(perm, on);
    }
}
