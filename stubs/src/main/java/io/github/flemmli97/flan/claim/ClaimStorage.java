// Stand-in for Flan's ClaimStorage: the claims of one server world, found by position. Claims are made
// through createClaim (Flan's own commands and tools are not rebuilt).
package io.github.flemmli97.flan.claim;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class ClaimStorage {
    private static final Map<class_3218, ClaimStorage> STORAGES = new WeakHashMap<>();
    private final List<Claim> claims = new ArrayList<>();

    public static ClaimStorage get(class_3218 world) { return STORAGES.computeIfAbsent(world, w -> new ClaimStorage()); }

    /** Claims the columns between the two corners, from the lower corner's height up. */
    public Claim createClaim(class_2338 corner1, class_2338 corner2) {
        Claim claim = new Claim(corner1, corner2);
        claims.add(claim);
        return claim;
    }

    /** The claim that holds the position, or null where nothing is claimed. */
    public Claim getClaimAt(class_2338 pos) {
        for (Claim claim : claims) if (claim.insideClaim(pos)) return claim;
        return null;
    }
}
