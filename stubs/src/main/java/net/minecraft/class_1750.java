// Stand-in for Minecraft's ItemPlacementContext: placing a block from a stack against a clicked face. The
// block goes into the clicked block when that one can be replaced, else into the block beyond the face.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean canReplaceExisting;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this(player.method_37908(), player, hand, stack, hit);
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        canReplaceExisting = world.method_8320(hit.method_17777()).method_45474();
        placementPos = canReplaceExisting ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    public class_1750(class_1838 context) { this(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.hit()); }

    @Override
    public class_2338 method_8037() { return placementPos; }

    public boolean method_7716() { return method_8045().method_8320(placementPos).method_45474(); }
}
