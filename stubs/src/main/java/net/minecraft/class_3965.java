// Stand-in for Minecraft's BlockHitResult: where a player's look met a block, and on which side.
package net.minecraft;

public class class_3965 {
    private final class_243 pos;
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.pos = pos;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /** A hit at that block's centre, on the given side. */
    public class_3965(class_2338 blockPos, class_2350 side) { this(class_243.method_24953(blockPos), side, blockPos, false); }

    public class_243 method_17784() { return pos; }
    public class_2350 method_17780() { return side; }
    public class_2338 method_17777() { return blockPos; }
}
