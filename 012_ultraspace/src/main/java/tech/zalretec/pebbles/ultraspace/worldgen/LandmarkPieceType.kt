/*
 * Supplies the loader for saved landmark pieces, passing each NBT compound to LandmarkPiece's NBT
 * constructor.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import net.minecraft.class_2487
import net.minecraft.class_3443
import net.minecraft.class_3773

object LandmarkPieceType : class_3773.class_6615 {
    override fun load(nbt: class_2487): class_3443 = LandmarkPiece(nbt)
}
