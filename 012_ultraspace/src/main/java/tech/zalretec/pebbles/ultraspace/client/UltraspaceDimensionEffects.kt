/*
 * Supplies the custom dimension's visual effects. It gives no colour array for any sky angle. It
 * pulls the fog colour toward the sky state's tint by how deep the camera sits in the stratum. It
 * forces thick fog below Y 34 or in two listed biomes. Both fog rules read the camera from the
 * global client instance on every call. When the camera or world is missing, they fall back to the
 * colour as given or to no thick fog.
 */
package tech.zalretec.pebbles.ultraspace.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_5294
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.client.sky.SkyMath
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceClientConfig
import tech.zalretec.pebbles.ultraspace.client.sky.UltraspaceSkyState

@Environment(EnvType.CLIENT)
class UltraspaceDimensionEffects : class_5294(Float.NaN, true, class_5294.class_5401.field_25640, false, false) {
    private companion object {
        /**
         * Tint strength toward the stratum fog colour.
         */
        const val STRATUM_TINT_STRENGTH = 0.85f

        // Biomes that always use thick fog.
        val THICK_FOG_BIOMES = listOf(
            class_2960.method_60655(BuildConfig.MOD_ID, "ultra_deep_sea"),
            class_2960.method_60655(BuildConfig.MOD_ID, "ultra_ruin"),
        )
    }

    /**
     * Always null, whatever the sky angle or tick delta.
     */
    override fun method_28109(skyAngle: Float, tickDelta: Float): FloatArray? = null

    override fun method_28112(color: class_243, sunHeight: Float): class_243 {
        if (!UltraspaceClientConfig.stratumFog) return color

        // A missing camera leaves the colour as given.
        val camera = class_310.method_1551().field_1773?.method_19418() ?: return color

        // Blend toward the sky state's fog tint by the stratum factor at camera height.
        val strength = SkyMath.stratumFactor(camera.method_19326().field_1351) * STRATUM_TINT_STRENGTH
        // For example, a stratum factor of 0.5 gives 0.5 × 0.85 = 0.425. A factor of zero or less
        // returns the colour untouched.
        if (strength <= 0.0f) return color

        val tint = UltraspaceSkyState.fogTint
        // Linear blend per channel. A channel at 0.2 with a tint of 0.6 and a strength of 0.425
        // becomes 0.2 + 0.4 × 0.425 = 0.37.
        return class_243(
            color.field_1352 + (tint[0] - color.field_1352) * strength,
            color.field_1351 + (tint[1] - color.field_1351) * strength,
            color.field_1350 + (tint[2] - color.field_1350) * strength,
        )
    }

    override fun method_28110(camX: Int, camY: Int): Boolean {
        // Below Y 34 stratum fog always forces thick fog.
        if (UltraspaceClientConfig.stratumFog && camY < SkyMath.STRATUM_Y) return true

        // Otherwise thick fog only in the listed biomes.
        val client = class_310.method_1551()
        val world = client.field_1687 ?: return false
        val camera = client.field_1773.method_19418() ?: return false
        // Any exception during the biome lookup counts as no thick fog instead of propagating out
        // of the fog check.
        return try {
            val biome = world.method_23753(camera.method_19328())
            THICK_FOG_BIOMES.any { biome.method_40226(it) }
        } catch (_: Exception) {
            false
        }
    }
}
