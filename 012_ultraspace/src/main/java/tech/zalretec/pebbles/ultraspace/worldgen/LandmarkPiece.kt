/*
 * Represents one landmark as a saved structure piece that redraws itself from three stored values:
 * kind, seed and origin. The first constructor sizes the bounding box from the kind's spec. The
 * NBT constructor restores the box through super and reads only the three values back, so the keys
 * written in method_14943 must match the keys read there. method_14931 runs once per chunk and
 * hands LandmarkBuilders a freshly seeded random and a brush bound to the world and that chunk's
 * box.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import net.minecraft.class_1923
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2794
import net.minecraft.class_3341
import net.minecraft.class_3443
import net.minecraft.class_5138
import net.minecraft.class_5281
import net.minecraft.class_5819
import net.minecraft.class_6625

/**
 * One landmark as a structure piece. All geometry is placed deterministically
 * from the serialized kind + seed + origin — never from the generation random.
 */
class LandmarkPiece : class_3443 {
    val kind: String
    val seed: Long
    val origin: class_2338

    constructor(kind: String, origin: class_2338, seed: Long) : super(
        UltraspaceWorldgen.LANDMARK_PIECE, 0, boundsOf(kind, origin),
    ) {
        this.kind = kind
        this.origin = origin
        this.seed = seed
    }

    /**
     * Reads exactly the keys Kind, Seed, OX, OY and OZ that method_14943 writes, so the two sides
     * must be renamed together.
     */
    constructor(nbt: class_2487) : super(UltraspaceWorldgen.LANDMARK_PIECE, nbt) {
        this.kind = nbt.method_10558("Kind")
        this.seed = nbt.method_10537("Seed")
        this.origin = class_2338(nbt.method_10550("OX"), nbt.method_10550("OY"), nbt.method_10550("OZ"))
    }

    override fun method_14943(context: class_6625, nbt: class_2487) {
        nbt.method_10582("Kind", kind)
        nbt.method_10544("Seed", seed)
        nbt.method_10569("OX", origin.method_10263())
        nbt.method_10569("OY", origin.method_10264())
        nbt.method_10569("OZ", origin.method_10260())
    }

    override fun method_14931(
        world: class_5281,
        accessor: class_5138,
        generator: class_2794,
        random: class_5819,
        chunkBox: class_3341,
        chunkPos: class_1923,
        pivot: class_2338,
    ) {
        // Builders consume their own random, seeded from the SERIALIZED seed rather
        // than the generation stream: a landmark is a pure function of (kind, seed).
        val own = class_5819.method_43049(seed)
        val brush = UltraBrush(world, chunkBox)
        LandmarkBuilders.build(kind, brush, own, origin)
    }

    companion object {
        /** The bounding box of a landmark of the given kind around its origin. */
        fun boundsOf(kind: String, origin: class_2338): class_3341 {
            val spec = Landmarks.spec(kind)
            // Unknown kinds fall back to radius 24, 12 below and 24 above. For example, origin
            // (0,64,0) gives a box from (-24,52,-24) to (24,88,24).
            val r = spec?.radius ?: 24
            val below = spec?.below ?: 12
            val above = spec?.above ?: 24
            return class_3341(
                origin.method_10263() - r, origin.method_10264() - below, origin.method_10260() - r,
                origin.method_10263() + r, origin.method_10264() + above, origin.method_10260() + r,
            )
        }
    }
}
