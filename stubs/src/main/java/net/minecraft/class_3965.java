// Stand-in for Minecraft's BlockHitResult: the block a player aimed at and the side that was hit.
package net.minecraft;

public class class_3965 {
    private final class_2338 blockPos;
    private final class_2350 side;

    public class_3965(class_2338 blockPos, class_2350 side) {
        this.blockPos = blockPos;
        this.side = side;
    }

    public class_2338 method_17777() { return blockPos; }
    public class_2350 method_17780() { return side; }
}
