package tech.zalretec.pebbles.pokeplushie

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_243
import net.minecraft.class_4050
import java.lang.reflect.Field
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * Plush idle animation layer.
 *
 * Animated plushies keep their state in `pp_<key>=<value>` entity tags.  A pose sets the vanilla
 * entity pose and, when it can be resolved, Cobblemon's pose type through the `POSE_TYPE`
 * accessor on [PokemonEntity].  A motion is then played every server tick around a stored
 * anchor position.
 *
 * ## Motion (server-side)
 *   PACE  →  subtle back-and-forth along the facing direction
 *   BOB   →  gentle sine bob on Y
 *   SWIM  →  bob + side-sway (fish-like wobble)
 *   NONE  →  pose only
 */
object PlushAnimator {

    /** All pose strings we care about in the `pp_pose=` tag. */
    val KNOWN_POSES: Set<String> = setOf("STAND", "WALK", "HOVER", "FLY", "FLOAT", "SWIM", "SLEEP")

    private const val PLUSH_TAG = "pokeplushie_plush"
    private const val ANIM_TAG  = "pokeplushie_animated"

    // Keys stored as `pp_<key>=<value>` entity tags
    private const val PP_ANIM_KEY   = "animated"
    private const val PP_POSE_KEY   = "pose"
    private const val PP_MOTION_KEY = "motion"
    private const val PP_AX         = "ax"
    private const val PP_AY         = "ay"
    private const val PP_AZ         = "az"

    // ── server tick motion tuning ────────────────────────────────────────────

    private const val PACE_AMPLITUDE = 0.035
    private const val PACE_SPEED     = 0.35
    private const val BOB_AMPLITUDE  = 0.06
    private const val BOB_SPEED      = 0.22

    /**
     * How far above the anchor Y the plush is placed when posed FLY / FLOAT / HOVER.
     */
    private const val HOVER_LIFT = 0.18

    private val tracked = mutableSetOf<PokemonEntity>()

    fun init() {
        // ---- track animated plush ----
        ServerEntityEvents.ENTITY_LOAD.register { entity, _ ->
            val pe = entity as? PokemonEntity ?: return@register
            if (!pe.method_5752().contains(PLUSH_TAG)) return@register

            val animated = isAnimated(pe)
            val pose = getPpString(pe, PP_POSE_KEY)

            // Only plushes flagged as animated or carrying a stored pose are re-enabled on load.
            if (!animated && pose.isNullOrBlank()) return@register

            enable(pe, pose)
        }

        ServerEntityEvents.ENTITY_UNLOAD.register { entity, _ ->
            val pe = entity as? PokemonEntity ?: return@register
            tracked.remove(pe)
        }

        ServerTickEvents.END_SERVER_TICK.register { _ ->
            val iter = tracked.iterator()
            while (iter.hasNext()) {
                val e = iter.next()
                // Entries that fail any of these checks, including a plush that has lost its plush
                // tag, are dropped here, so the set only keeps entities that still get motion.
                if (e.method_37908().field_9236 || e.method_31481() || !e.method_5805() || !e.method_5752().contains(PLUSH_TAG)) {
                    iter.remove()
                    continue
                }
                tickMotion(e)
            }
        }
    }

    /**
     * Either the plain tag or pp_animated=1 marks the plush as animated.
     */
    fun isAnimated(entity: PokemonEntity): Boolean =
        entity.method_5752().contains(ANIM_TAG) || getPpBool(entity, PP_ANIM_KEY, false)

    /**
     * Enable animated plushie + choose pose.
     *
     * Pose is persisted as `pp_pose=FLY` etc.  The entity gets its animation flags, the stored
     * pose is applied and the default motion for that pose is chosen; without a pose the motion
     * is NONE.
     */
    fun enable(entity: PokemonEntity, poseName: String? = null) {
        entity.method_5780(ANIM_TAG)
        setPpBool(entity, PP_ANIM_KEY, true)
        if (!poseName.isNullOrBlank()) {
            setPpString(entity, PP_POSE_KEY, poseName.uppercase())
        }

        ensureAnimatedFlags(entity)

        // Read back from the tag, so a call without poseName reuses the persisted pose, as on
        // reload.
        val pose = getPpString(entity, PP_POSE_KEY)
        if (!pose.isNullOrBlank()) {
            applyPose(entity, pose)
            // The motion is recomputed from the pose on every enable, overwriting any stored
            // pp_motion.
            applyDefaultMotionForPose(entity, pose.uppercase())
        } else {
            setPpString(entity, PP_MOTION_KEY, "NONE")
        }

        tracked.add(entity)
    }

    fun disable(entity: PokemonEntity) {
        runCatching { entity.method_5738(ANIM_TAG) }

        clearPpKey(entity, PP_ANIM_KEY)
        clearPpKey(entity, PP_POSE_KEY)
        clearPpKey(entity, PP_MOTION_KEY)
        clearPpKey(entity, PP_AX)
        clearPpKey(entity, PP_AY)
        clearPpKey(entity, PP_AZ)

        // Puts the freeze frame at 0.5 and restores the vanilla pose that applyPose uses for
        // unmapped names.
        runCatching { entity.method_5841().method_12778(PokemonEntity.FREEZE_FRAME, 0.5f) }
        runCatching { entity.method_18380(class_4050.field_18076) }
        entity.method_18799(class_243.field_1353)

        tracked.remove(entity)
    }

    fun setPose(entity: PokemonEntity, poseName: String) {
        enable(entity, poseName)
    }

    /**
     * Sets the entity flags used by animated plushies in one place.
     */
    private fun ensureAnimatedFlags(entity: PokemonEntity) {
        entity.method_5977(true)
        entity.field_5960 = true
        entity.method_5803(true)
        entity.method_5684(true)
        entity.method_5971()

        // Clear the freeze frame so the model is not held on a fixed frame.
        runCatching { entity.method_5841().method_12778(PokemonEntity.FREEZE_FRAME, -1f) }

        // Turn off Cobblemon's automatic pose-type recalculation where it exists.
        disablePoseTypeRecalculation(entity)
    }

    /**
     * Try to set any boolean fields that control pose-type recalculation on [PokemonEntity].
     * Tries both reflection-on-declared-field and a setter-style invocation.
     */
    private fun disablePoseTypeRecalculation(entity: PokemonEntity) {
        val candidates = listOf(
            "enablePoseTypeRecalculation",
            "poseTypeRecalculationEnabled",
            "poseTypeRecalcEnabled",
        )

        // Try direct boolean fields first
        for (name in candidates) {
            runCatching {
                val f = entity.javaClass.getDeclaredField(name)
                f.isAccessible = true
                if (f.type == java.lang.Boolean.TYPE || f.type == java.lang.Boolean::class.java) {
                    f.setBoolean(entity, false)
                    // runCatching is inline, so this return leaves disablePoseTypeRecalculation
                    // itself. Only the first candidate that works is changed; a missing field
                    // throws, is swallowed, and the setter form is tried next.
                    return
                }
            }

            // Try a setter-like method name setPoseTypeRecalculationEnabled(boolean)
            runCatching {
                val methodName = "set" + name.replaceFirstChar { it.uppercase() }
                // The name match ignores case and accepts both primitive and boxed boolean
                // parameters.
                val m = entity.javaClass.methods.firstOrNull { it.name.equals(methodName, ignoreCase = true) && it.parameterCount == 1 && (it.parameterTypes[0] == java.lang.Boolean.TYPE || it.parameterTypes[0] == java.lang.Boolean::class.java) }
                if (m != null) {
                    m.invoke(entity, false)
                    return
                }
            }
        }
    }

    /**
     * Sets the vanilla pose on the entity and also, when possible, sets the
     * Cobblemon PoseType value (via reflection if the enum is not directly visible).
     */
    private fun applyPose(entity: PokemonEntity, poseNameRaw: String) {
        // Locale.ROOT keeps uppercasing independent of the default locale.
        val poseName = poseNameRaw.uppercase(Locale.ROOT)

        // Map to vanilla pose
        val vanillaPose = when (poseName) {
            "FLY" -> class_4050.field_18077
            "SWIM" -> class_4050.field_18079
            "FLOAT" -> class_4050.field_18079
            "HOVER" -> class_4050.field_18077
            "SLEEP" -> class_4050.field_18078
            else -> class_4050.field_18076
        }

        runCatching { entity.method_18380(vanillaPose) }

        // Try to set Cobblemon PoseType via the POSE_TYPE accessor (best-effort using reflection)
        val poseTypeClass = resolvePoseTypeEnum() ?: return
        val enumConstants = poseTypeClass.enumConstants ?: return
        // The pose is matched against enum constant names ignoring case. With no match only the
        // vanilla pose set above applies.
        val enumConstant = enumConstants.firstOrNull { (it as Enum<*>).name.equals(poseName, ignoreCase = true) } ?: return

        // Resolve the POSE_TYPE accessor field on PokemonEntity
        val field: Field = runCatching { PokemonEntity::class.java.getDeclaredField("POSE_TYPE") }.getOrNull() ?: return
        // POSE_TYPE is read as a static field, hence the null receiver.
        val accessor = field.also { it.isAccessible = true }.get(null) ?: return

        // Set via the entity data (call set(accessor, value) via runCatching to ignore races)
        runCatching {
            val data = entity.method_5841()
            // The first two-argument method named "method_12778" is taken, matched by name and arity only.
            val setMethod = data.javaClass.methods.firstOrNull { it.name == "method_12778" && it.parameterCount == 2 }
            setMethod?.invoke(data, accessor, enumConstant)
        }
    }

    private fun resolvePoseTypeEnum(): Class<*>? {
        val candidates = listOf(
            "com.cobblemon.mod.common.client.render.models.blockbench.pose.PoseType",
            "com.cobblemon.mod.common.client.render.models.blockbench.pose.PoseTypes",
            "com.cobblemon.mod.common.entity.pokemon.PoseType",
            "com.cobblemon.mod.common.api.pokemon.pose.PoseType",
        )
        for (cn in candidates) {
            // Candidates are tried in order and the first class that loads and is an enum wins.
            val c = runCatching { Class.forName(cn) }.getOrNull() ?: continue
            if (c.isEnum) return c
        }
        return null
        }

    /**
     * Picks the server-side motion that matches the chosen pose.  It is persisted as
     * `pp_motion=` so it survives save/reload and is played back by [tickMotion].
     */
    private fun applyDefaultMotionForPose(entity: PokemonEntity, pose: String) {
        ensureAnchor(entity)
        // STAND, SLEEP and any unknown pose get NONE.
        val motion = when (pose) {
            "FLY" -> "BOB"
            "SWIM" -> "SWIM"
            "WALK" -> "PACE"
            "FLOAT" -> "BOB"
            "HOVER" -> "BOB"
            else -> "NONE"
        }
        setPpString(entity, PP_MOTION_KEY, motion)
    }

    // Stores the current position as the motion anchor unless a complete anchor is already saved.
    private fun ensureAnchor(entity: PokemonEntity) {
        val ax = getPpString(entity, PP_AX)?.toDoubleOrNull()
        val ay = getPpString(entity, PP_AY)?.toDoubleOrNull()
        val az = getPpString(entity, PP_AZ)?.toDoubleOrNull()
        // A saved anchor is kept only when all three parts parse. A partial or unparsable anchor
        // is replaced in full by the current position.
        if (ax != null && ay != null && az != null) return
        setPpString(entity, PP_AX, "%.4f".format(Locale.ROOT, entity.method_23317()))
        setPpString(entity, PP_AY, "%.4f".format(Locale.ROOT, entity.method_23318()))
        setPpString(entity, PP_AZ, "%.4f".format(Locale.ROOT, entity.method_23321()))
    }

    private fun tickMotion(entity: PokemonEntity) {
        val motion = getPpString(entity, PP_MOTION_KEY)?.uppercase() ?: return
        // With no stored motion, or NONE, the entity is not moved.
        if (motion == "NONE") return

        val pose = getPpString(entity, PP_POSE_KEY)?.uppercase() ?: "STAND"

        // A missing anchor part falls back to the current coordinate.
        val ax = getPpString(entity, PP_AX)?.toDoubleOrNull() ?: entity.method_23317()
        val ay = getPpString(entity, PP_AY)?.toDoubleOrNull() ?: entity.method_23318()
        val az = getPpString(entity, PP_AZ)?.toDoubleOrNull() ?: entity.method_23321()

        val t = entity.field_6012.toDouble()

        val yawRad = Math.toRadians(entity.method_36454().toDouble())
        // Horizontal facing vector from yaw: 0° gives (0, 1), 90° gives (-1, 0).
        val fx = -sin(yawRad)
        val fz = cos(yawRad)

        var xOff = 0.0
        var yOff = 0.0
        var zOff = 0.0

        if (motion == "PACE") {
            // Offset is ±0.035 along facing, with one cycle every 2π/0.35 ≈ 18 steps of t.
            val s = sin(t * PACE_SPEED) * PACE_AMPLITUDE
            xOff += fx * s
            zOff += fz * s
        }

        if (motion == "BOB" || motion == "SWIM") {
            // Offset is ±0.06 on Y, with one cycle every 2π/0.22 ≈ 28.6 steps of t.
            yOff += sin(t * BOB_SPEED) * BOB_AMPLITUDE
        }

        if (motion == "SWIM") {
            // Sway is ±0.021 with a period of about 35.7 steps of t, slower than the bob so the
            // two drift in and out of phase.
            val side = sin(t * (BOB_SPEED * 0.8)) * (PACE_AMPLITUDE * 0.6)
            // (-fz, fx) is the facing vector turned 90°, so the sway runs across the facing
            // direction.
            val sx = -fz
            val sz = fx
            xOff += sx * side
            zOff += sz * side
        }

        // The lift sits on top of the anchor. A FLY plush anchored at Y 64.0 moves between 64.12
        // and 64.24.
        val baseLift = when (pose) {
            "FLY" -> HOVER_LIFT
            "FLOAT" -> HOVER_LIFT
            "HOVER" -> HOVER_LIFT
            else -> 0.0
        }

        val nx = ax + xOff
        val ny = ay + baseLift + yOff
        val nz = az + zOff

        // Captured before moving, so the velocity below equals this tick's displacement.
        val prev = class_243(entity.method_23317(), entity.method_23318(), entity.method_23321())
        entity.method_5808(nx, ny, nz, entity.method_36454(), entity.method_36455())
        entity.method_18799(class_243(nx - prev.field_1352, ny - prev.field_1351, nz - prev.field_1350))
    }

    // ------------------------------------------------------------
    // Persistent entity key/value storage
    // ------------------------------------------------------------

    private fun getPpValue(entity: PokemonEntity, key: String): String? {
        val prefix = "pp_$key="
        // If duplicates exist, the first matching tag wins.
        return entity.method_5752().firstOrNull { it.startsWith(prefix) }?.substring(prefix.length)
    }

    private fun setPpValue(entity: PokemonEntity, key: String, value: String) {
        val prefix = "pp_$key="
        // Drop any previous value for this key
        entity.method_5752().filter { it.startsWith(prefix) }.forEach { tag ->
            runCatching { entity.method_5738(tag) }
        }
        entity.method_5780(prefix + value)
    }

    private fun clearPpKey(entity: PokemonEntity, key: String) {
        val prefix = "pp_$key="
        entity.method_5752().filter { it.startsWith(prefix) }.forEach { tag ->
            runCatching { entity.method_5738(tag) }
        }
    }

    /**
     * A missing key returns def, and any value other than "1" reads as false.
     */
    private fun getPpBool(entity: PokemonEntity, key: String, def: Boolean): Boolean =
        getPpValue(entity, key)?.let { it == "1" } ?: def

    private fun setPpBool(entity: PokemonEntity, key: String, value: Boolean) {
        setPpValue(entity, key, if (value) "1" else "0")
    }

    private fun getPpString(entity: PokemonEntity, key: String): String? = getPpValue(entity, key)

    private fun setPpString(entity: PokemonEntity, key: String, value: String) {
        setPpValue(entity, key, value)
    }
}
