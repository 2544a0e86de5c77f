// Stand-in for Minecraft's ChunkGenerator: answers column heights (the world's highest non-air block) and
// biomes (from its biome source), and generates structures.
package net.minecraft;

public class class_2794 {
    private final class_1966 biomeSource = new class_1966();

    public class_1966 method_12098() { return biomeSource; }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
        return world instanceof class_4538 view ? view.method_8624(heightmap, x, z) : world.method_31607();
    }

    /**
     * Generates the structure in that chunk as the game's chunk generation does: its start there (the empty start
     * when it does not fit) joins the world's structure starts, then each chunk its pieces cover gets the pieces'
     * blocks inside that chunk and is loaded.
     */
    public class_3449 generateStructure(class_3218 world, class_3195 structure, class_1923 chunk) {
        class_3449 start = structure.method_47938(new class_3195.class_7149(this, world.method_14178().method_41248(), world.method_8412(), chunk, world));
        if (!start.method_16657()) return start;
        world.method_27056().add(start);
        class_2338 pivot = new class_2338(chunk.method_33940(), 0, chunk.method_33942());
        for (class_3443 piece : start.pieces()) {
            class_3341 box = piece.method_14935();
            for (int cx = box.method_35415() >> 4; cx <= box.method_35418() >> 4; cx++) {
                for (int cz = box.method_35417() >> 4; cz <= box.method_35420() >> 4; cz++) {
                    class_1923 at = new class_1923(cx, cz);
                    class_3341 chunkBox = new class_3341(at.method_8326(), world.method_31607(), at.method_8328(),
                            at.method_8326() + 15, world.method_31600() - 1, at.method_8328() + 15);
                    piece.method_14931(world, world.method_27056(), this, class_5819.method_43049(world.method_8412() ^ at.method_8324()), chunkBox, at, pivot);
                    world.method_14178().method_12121(cx, cz, class_2806.field_12803, true);
                }
            }
        }
        return start;
    }
}
