/*
 * The structure of one landmark kind. In a chunk it probes the ground on a 3x3 grid, `probe` blocks apart,
 * around the chunk's centre; with at least `minSolidSamples` columns of ground whose heights spread no more
 * than `maxSpread`, the landmark stands at the centre on the median height, as one LandmarkPiece.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional
import net.minecraft.class_2338
import net.minecraft.class_2902
import net.minecraft.class_3195
import net.minecraft.class_7151

class LandmarkStructure(val kind: String) : class_3195() {

    override fun method_38676(context: class_3195.class_7149): Optional<class_3195.class_7150> {
        val spec = Landmarks.spec(kind) ?: return Optional.empty()
        val cx = context.comp_568().method_33940()
        val cz = context.comp_568().method_33942()
        val world = context.comp_569()
        val heights = ArrayList<Int>()
        for (dx in -1..1) for (dz in -1..1) {
            val h = context.comp_562().method_16397(
                cx + dx * spec.probe, cz + dz * spec.probe, class_2902.class_2903.field_13194, world, context.comp_563(),
            )
            if (h > world.method_31607()) heights += h
        }
        if (heights.size < spec.minSolidSamples) return Optional.empty()
        if (heights.max() - heights.min() > spec.maxSpread) return Optional.empty()
        val origin = class_2338(cx, heights.sorted()[heights.size / 2], cz)
        val seed = context.random().method_43055()
        return Optional.of(class_3195.class_7150(origin) { it.method_35462(LandmarkPiece(kind, origin, seed)) })
    }

    override fun method_41618(): class_7151<*> = UltraspaceWorldgen.LANDMARK_TYPE

    companion object {
        val CODEC: MapCodec<LandmarkStructure> = RecordCodecBuilder.mapCodec { i ->
            i.group(Codec.STRING.fieldOf("kind").forGetter(LandmarkStructure::kind)).apply(i, ::LandmarkStructure)
        }
    }
}
