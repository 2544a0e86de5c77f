/*
 * Builds a tower with a surrounding plaza in the configured world, painting one footprint chunk
 * per server tick. Chunk-load events add chunks inside the search area to a pending queue. The
 * world-tick handler then settles the site once per run through ensureState, which resets the
 * slice record when the recorded site differs from the one chosen from the terrain, and drain
 * paints the next queued footprint chunk. Each painted slice is recorded with a probe block so a
 * later pass can tell whether it still stands. Every twenty ticks the aim target is also sent to
 * each player whose last sent target differs, and server stop resets all per-run fields.
 */
package tech.zalretec.pebbles.ultraspace.worldgen

import com.google.gson.GsonBuilder
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_2168
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2680
import net.minecraft.class_2818
import net.minecraft.class_2902
import net.minecraft.class_3218
import net.minecraft.class_7923
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.UltraspaceMod
import tech.zalretec.pebbles.ultraspace.block.UltraBlocks
import tech.zalretec.pebbles.ultraspace.command.UltraspaceCommandTree
import tech.zalretec.pebbles.ultraspace.common.UltraExposurePayload
import tech.zalretec.pebbles.ultraspace.config.ServerMode
import tech.zalretec.pebbles.ultraspace.config.WorldScale

/**
 * The Megalo Tower: a tower with a plaza skirt, painted chunk by chunk in the Ultra Space world.
 *
 * Geometry and materials come from [MegaloTowerPlan]. The site is chosen once per run from the
 * terrain and recorded, together with the finished slices and a probe block for each, under
 * config/jornadas-ultraspace/state/megalotower.json. A change of site forgets the recorded slices.
 *
 * Footprint chunks are queued as they load and painted one per tick; a recorded slice is only
 * repainted when its probe block is gone. Each cell gets a concrete foundation straight down
 * under the base, then the plan's parts are written above it.
 *
 * The debug command `megalotower` reports the status; `megalotower rebuild` clears the recorded
 * slices and queues the loaded ones.
 */
object MegaloTower {
    /** Foundation depth under tower cells, unless the site is a plinth (then unbounded). */
    private const val TOWER_FOUNDATION_DEPTH = 64

    /** Foundation depth under plaza cells. */
    private const val PLAZA_FOUNDATION_DEPTH = 12

    /** Largest gap between the plaza ground and the base height that still gets painted. */
    private const val PLAZA_MAX_STEP = 10

    /** Notify listeners (2) and force state (16). */
    private const val FLAGS = 18

    /**
     * serializeNulls writes null site fields and null probes explicitly, so a slice painted
     * without a probe is saved as a present key with a null value, which drain treats as done.
     */
    private val gson = GsonBuilder().setPrettyPrinting().serializeNulls().create()

    /** Every chunk within the search radius of the nominal center column, as keys. */
    private val queueArea: Set<Long> by lazy {
        // Lazy, so the scale is read on first use, which is the first chunk load in the active
        // world; the stop handler never resets it, so the area stays fixed for the rest of the
        // process.
        val scale = WorldScale.current()
        // Centered on x 0 and the nominal z rather than on the chosen site; drain later filters
        // the queued keys against the real footprint.
        MegaloTowerPlan.chunks(0, MegaloTowerPlan.centerZ(scale), MegaloTowerPlan.searchRadius(scale))
            .map { chunkKey(it.first, it.second) }
            .toSet()
    }

    /** Where the tower stands this run; computed once per run. */
    private var site: MegaloTowerPlan.Site? = null

    /** The footprint chunks as keys, empty until the site is known. */
    private var footprint: Set<Long> = emptySet()

    /** Chunk keys waiting to be painted, in arrival order. */
    private val pending = LinkedHashSet<Long>()
    /**
     * The cached record for this run, null until ensureState loads it; drain and rebuild mutate
     * and save this one instance.
     */
    private var state: State? = null
    /**
     * Guards install so that repeated calls do not register the event handlers twice.
     */
    private var installed = false

    /** How often the aim target is synced to players. */
    private const val AIM_INTERVAL_TICKS = 20L

    /** Per-player sent target (packed chunk key), so the common case sends nothing. */
    private val aimSent = HashMap<UUID, Long>()

    /**
     * Where clients should point: the chosen site, else a recorded site within the search radius
     * of the nominal center, else the nominal center column. Nothing here forces a site choice;
     * that waits for a tower chunk to load.
     */
    fun aimTarget(): Pair<Int, Int> {
        // Once the site is chosen it always wins over any recorded or nominal value.
        site?.let { return it.x to it.z }
        val scale = WorldScale.current()
        val centerZ = MegaloTowerPlan.centerZ(scale)
        // The recorded site is read once per run and only trusted within the search radius.
        if (!recordedAimLoaded) {
            recordedAimLoaded = true
            val recorded = load()
            val radius = MegaloTowerPlan.searchRadius(scale)
            // abs(x - 0) measures the distance from the nominal center column at x 0. Example:
            // with a radius of 200, a recorded center at x 150 with z within 200 of centerZ is
            // used, while x 250 falls back to the nominal column.
            recordedAim = if (recorded.centerX != null && recorded.centerZ != null &&
                abs(recorded.centerX!! - 0) <= radius &&
                abs(recorded.centerZ!! - centerZ) <= radius
            ) {
                recorded.centerX!! to recorded.centerZ!!
            } else {
                null
            }
        }
        // The cached aim and its flag are both cleared on server stop, so the file is read again
        // on the next run.
        return recordedAim ?: (0 to centerZ)
    }

    private var recordedAim: Pair<Int, Int>? = null
    private var recordedAimLoaded = false

    fun siteSummary(): String {
        // Never computes the site: that waits for a tower chunk to actually load.
        val s = site
        return if (s != null) "site ${s.mode} at ${s.x}, ${s.baseY}, ${s.z}"
        else "site not chosen yet this run (picked when a tower chunk loads)"
    }

    private fun syncAim(world: class_3218) {
        val (tx, tz) = aimTarget()
        // Packs both coordinates into one Long, so any change of x or z produces a different value
        // and triggers a resend.
        val target = chunkKey(tx, tz)
        // Collects the players seen in this pass so that entries for players who have left can be
        // pruned afterwards.
        val live = HashSet<UUID>()
        for (player in world.method_18456()) {
            live.add(player.method_5667())
            // Only send when the target changed or this player has not been sent one yet.
            val alreadySent = aimSent[player.method_5667()]
            // When a player cannot receive the payload, nothing is recorded, so the send is
            // retried at the next interval.
            if ((alreadySent == null || alreadySent != target) &&
                ServerPlayNetworking.canSend(player, UltraExposurePayload.ID)
            ) {
                ServerPlayNetworking.send(player, UltraExposurePayload.towerOnly(tx, tz))
                aimSent[player.method_5667()] = target
            }
        }
        // Drops entries for players no longer in this world, so a player who returns is sent the
        // target again.
        aimSent.keys.retainAll(live)
    }

    /**
     * Chunk x goes in the high 32 bits and z in the low 32; the mask stops a negative z from
     * sign-extending over x. Example: (1, -1) gives 0x00000001FFFFFFFF, and keyX and keyZ recover
     * 1 and -1 by shifting and truncating.
     */
    private fun chunkKey(cx: Int, cz: Int): Long = (cx.toLong() shl 32) or (cz.toLong() and 0xFFFFFFFFL)
    private fun keyX(k: Long): Int = (k shr 32).toInt()
    private fun keyZ(k: Long): Int = k.toInt()
    /**
     * The string key of the saved chunk map; for example, chunk (3, -2) becomes "3,-2".
     */
    private fun sliceKey(cx: Int, cz: Int): String = "$cx,$cz"

    /**
     * Fixed at x 0, y 64 and the nominal z; it follows neither the chosen site nor its base
     * height.
     */
    val POSITION: class_2338
        get() = class_2338(0, 64, MegaloTowerPlan.centerZ(WorldScale.current()))

    /** The tower's base y once the state is settled this run, or null while undecided. */
    fun baseY(): Int? = state?.baseY

    private val stateFile: Path
        get() = FabricLoader.getInstance().configDir
            .resolve(BuildConfig.MOD_ID)
            .resolve("state")
            .resolve("megalotower.json")

    fun install() {
        if (installed) return
        installed = true

        // Only chunks in the active world and inside the search area are queued, and the
        // LinkedHashSet ignores a chunk that is already waiting.
        ServerChunkEvents.CHUNK_LOAD.register { world, chunk ->
            if (!active(world)) return@register
            val k = chunkKey(chunk.method_12004().field_9181, chunk.method_12004().field_9180)
            if (k in queueArea) pending.add(k)
        }

        ServerTickEvents.START_WORLD_TICK.register { world ->
            // The aim sync is independent of the site/painting machinery.
            if (world.method_8510() % AIM_INTERVAL_TICKS == 0L && active(world)) syncAim(world)
            // Painting is skipped while the queue is empty, so the site is never computed until a
            // chunk in the search area has loaded.
            if (pending.isEmpty() || !active(world)) return@register
            try {
                drain(world)
            } catch (e: Exception) {
                // A failed slice must not take the server tick down; the queue is dropped.
                UltraspaceMod.logger.error("[Ultraspace] MegaloTower: slice failed: ${e.message}", e)
                pending.clear()
            }
        }

        // Resets every per-run field so that a later server start in the same process recomputes
        // the site and rereads the file; queueArea and installed are left as they are.
        ServerLifecycleEvents.SERVER_STOPPED.register {
            pending.clear()
            state = null
            site = null
            footprint = emptySet()
            aimSent.clear()
            recordedAim = null
            recordedAimLoaded = false
        }

        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            registerCommands(dispatcher)
        }
    }

    /**
     * Registers megalotower under the debug branch of the shared command root, with rebuild as a
     * child literal.
     */
    internal fun registerCommands(dispatcher: CommandDispatcher<class_2168>) {
        dispatcher.register(
            UltraspaceCommandTree.root().then(
                UltraspaceCommandTree.debug()
                    .then(
                        LiteralArgumentBuilder.literal<class_2168>("megalotower").executes { ctx ->
                            status(ctx.source)
                        }
                            .then(
                                LiteralArgumentBuilder.literal<class_2168>("rebuild").executes { ctx ->
                                    rebuild(ctx.source)
                                },
                            ),
                    ),
            ),
        )
    }

    private fun active(world: class_3218): Boolean {
        // Returns false while the main config is not yet initialized, so events fired before it
        // loads are ignored.
        val cfg = try {
            UltraspaceMod.configs.main
        } catch (_: UninitializedPropertyAccessException) {
            return false
        }
        // Both the ULTRASPACE mode and a string match of the world's identifier against the
        // configured world id are required.
        return cfg.mode == ServerMode.ULTRASPACE &&
            world.method_27983().method_29177().toString() == cfg.transport.ultraspaceWorldId
    }

    private fun computeSite(world: class_3218): MegaloTowerPlan.Site {
        val cm = world.method_14178()
        val startedAt = System.nanoTime()
        var probes = 0
        // chooseSite calls this lambda for each column it wants probed; the lambda returns the
        // height query's result minus one and counts each call for the timing log line.
        val site = MegaloTowerPlan.chooseSite(WorldScale.current()) { x, z ->
            probes++
            cm.method_12129().method_16397(
                x,
                z,
                class_2902.class_2903.field_13194,
                world,
                cm.method_41248(),
            ) - 1
        }
        UltraspaceMod.logger.info(
            "[Ultraspace] MegaloTower: site ${site.mode} at ${site.x}, ${site.baseY}, ${site.z}" +
                " ($probes column(s) probed in ${(System.nanoTime() - startedAt) / 1_000_000} ms)",
        )
        return site
    }

    /** Loads state and settles the site for this run (computed once). A recorded site that
     * differs from the computed one is replaced and its finished slices are forgotten. */
    private fun ensureState(world: class_3218): State {
        // Returns the cached state when present, so the terrain is probed at most once per run.
        state?.let { return it }
        val loadedState = load()
        // The site is always recomputed from the terrain; the file only decides whether finished
        // slices are kept.
        val s = computeSite(world)
        // A difference in any one field resets the record, including on a first run, where every
        // recorded field is null. Example: a recorded base y of 70 against a computed 72 forgets
        // every slice, so the whole footprint repaints at 72.
        if (loadedState.baseY != s.baseY ||
            loadedState.centerX != s.x ||
            loadedState.centerZ != s.z ||
            loadedState.mode != s.mode.name
        ) {
            // A null base means there was no prior site, so the warning is logged only when a real
            // record is replaced.
            if (loadedState.baseY != null) {
                UltraspaceMod.logger.warn(
                    "[Ultraspace] MegaloTower: recorded site ${loadedState.centerX}, ${loadedState.baseY}, " +
                        "${loadedState.centerZ} no longer matches the terrain (${s.x}, ${s.baseY}, ${s.z}), " +
                        "forgetting ${loadedState.chunks.size} finished slice(s)",
                )
            }
            loadedState.baseY = s.baseY
            loadedState.centerX = s.x
            loadedState.centerZ = s.z
            loadedState.mode = s.mode.name
            loadedState.chunks.clear()
            save(loadedState)
        }
        site = s
        // Built from the chosen center, unlike the queue area, so only chunks the site covers are
        // painted.
        footprint = MegaloTowerPlan.chunks(s.x, s.z).map { chunkKey(it.first, it.second) }.toSet()
        state = loadedState
        return loadedState
    }

    /**
     * Paints the first queued footprint chunk that is loaded and not done yet. A recorded slice
     * whose probe block still stands (or that has no probe) counts as done and is skipped.
     */
    private fun drain(world: class_3218) {
        val doneState = ensureState(world)
        val s = site ?: return
        val it = pending.iterator()
        while (it.hasNext()) {
            val k = it.next()
            // Each key is removed before any check, so a chunk skipped as outside the footprint,
            // unloaded or already done leaves the queue until a later load event adds it again.
            it.remove()
            if (k !in footprint) continue

            val cx = keyX(k)
            val cz = keyZ(k)
            val chunk = world.method_14178().method_21730(cx, cz) ?: continue
            val key = sliceKey(cx, cz)
            if (key in doneState.chunks) {
                val witness = doneState.chunks[key]
                // A null probe means the slice has no solid block, so there is nothing to check
                // and the slice stays done; otherwise the block id at the probe position must
                // still match.
                if (witness == null ||
                    blockId(world, class_2338(witness.x, witness.y, witness.z)) == witness.block
                ) {
                    continue
                }
                UltraspaceMod.logger.info("[Ultraspace] MegaloTower: slice $key lost its probe block, repainting")
            }

            val startedAt = System.nanoTime()

            val witness = paint(world, chunk, s)
            // The record is saved after every slice, so the file reflects each finished chunk as
            // soon as it is painted.
            doneState.chunks[key] = witness
            doneState.updatedAt = Instant.now().toString()
            save(doneState)
            UltraspaceMod.logger.info(
                "[Ultraspace] MegaloTower: slice $key painted at base y ${s.baseY} in " +
                    "${(System.nanoTime() - startedAt) / 1_000_000} ms " +
                    "(${doneState.chunks.size}/${footprint.size} chunks)",
            )
            // One chunk per tick keeps the cost bounded.
            return
        }
    }

    /**
     * Maps each plan part to a default block state; paint uses AIR only to clear blocks and never
     * records it as a probe.
     */
    private fun stateFor(part: MegaloTowerPlan.Part): class_2680 = when (part) {
        MegaloTowerPlan.Part.GLASS -> UltraBlocks.PRISM_GLASS.method_9564()
        MegaloTowerPlan.Part.CONCRETE -> class_2246.field_10458.method_9564()
        MegaloTowerPlan.Part.LAMP -> UltraBlocks.MEGALO_LAMP.method_9564()
        MegaloTowerPlan.Part.GROUT -> class_2246.field_23873.method_9564()
        MegaloTowerPlan.Part.AIR -> class_2246.field_10124.method_9564()
    }

    /**
     * Paints every tower and plaza cell of one chunk and returns the first solid block it wrote
     * or found standing as the plan has it as the slice's probe, or null if there is none.
     */
    private fun paint(world: class_3218, chunk: class_2818, site: MegaloTowerPlan.Site): Probe? {
        val baseY = site.baseY
        val plinth = site.mode == MegaloTowerPlan.SiteMode.PLINTH
        // A plinth site lets tower foundations run until they meet solid ground or the lower
        // bound; other modes cap them at TOWER_FOUNDATION_DEPTH.
        val towerDepth = if (plinth) Int.MAX_VALUE else TOWER_FOUNDATION_DEPTH
        val cursor = class_2338.class_2339()
        // The foundation uses the same block that stateFor gives for CONCRETE.
        val foundation = class_2246.field_10458.method_9564()
        var probe: Probe? = null
        // The chunk's minimum block corner; each local column is offset from the site center to
        // get the plan coordinates dx and dz.
        val minX = chunk.method_12004().method_8326()
        val minZ = chunk.method_12004().method_8328()

        for (lx in 0 until 16) {
            for (lz in 0 until 16) {
                val x = minX + lx
                val z = minZ + lz
                val dx = x - site.x
                val dz = z - site.z
                val inTower = MegaloTowerPlan.inTower(dx, dz)
                val inPlaza = MegaloTowerPlan.inPlaza(dx, dz)
                if (!inTower && !inPlaza) continue
                val surface = chunk.method_12005(class_2902.class_2903.field_13202, lx, lz)
                // The plaza skirt only paints where the ground sits within PLAZA_MAX_STEP of the base.
                if (!inTower && abs(surface - baseY) > PLAZA_MAX_STEP) continue

                // Foundation: concrete straight down under the cell until it meets a solid,
                // non-replaceable block or the depth runs out.
                val foundationDepth = if (inTower) towerDepth else PLAZA_FOUNDATION_DEPTH
                var d = 0
                var y = baseY - 1
                // The loop also ends once y reaches method_31607() + 1, so even with an unbounded
                // plinth depth it terminates over a column with no solid block.
                while (d < foundationDepth && y > world.method_31607() + 1) {
                    cursor.method_10103(x, y, z)
                    val existing = world.method_8320(cursor)
                    if (!(existing.method_26215() || existing.method_45474())) break
                    world.method_8652(cursor, foundation, FLAGS)
                    // The first solid block written anywhere in the chunk becomes the probe;
                    // within a column, the foundation is written before the parts above it.
                    if (probe == null) {
                        val bid = class_7923.field_41175.method_10221(foundation.method_26204()).toString()
                        probe = Probe(x, y, z, bid)
                    }
                    y--
                    d++
                }

                // Plaza-only cells clear terrain above the base: at least six blocks, or up to the ground.
                val clearHeight = if (inPlaza && !inTower) max(MegaloTowerPlan.PLAZA_CLEAR, surface - baseY) else 0

                // Scans 125 layers up from the base; partAt takes priority, and AIR fills a layer
                // only where the plan has nothing for a plaza-only cell.
                for (dy in 0 until 125) {
                    val part = MegaloTowerPlan.partAt(dx, dy, dz)
                        ?: if (dy in 1..clearHeight) MegaloTowerPlan.Part.AIR else null
                    if (part == null) continue
                    cursor.method_10103(x, baseY + dy, z)
                    // Stops this column once y reaches method_31600(), so higher layers are never
                    // written.
                    if (cursor.method_10264() >= world.method_31600()) break
                    val current = world.method_8320(cursor)
                    val state = stateFor(part)
                    // Skips writes that would change nothing: an identical state, or AIR over a
                    // block for which method_26215 is true, the same test the foundation loop
                    // accepts as fillable.
                    if (current != state && !(part == MegaloTowerPlan.Part.AIR && current.method_26215())) {
                        world.method_8652(cursor, state, FLAGS)
                    }
                    // AIR never becomes the probe, because a probe has to be a block of the slice,
                    // written now or already standing as the plan has it.
                    if (part != MegaloTowerPlan.Part.AIR && probe == null) {
                        val bid = class_7923.field_41175.method_10221(state.method_26204()).toString()
                        probe = Probe(x, baseY + dy, z, bid)
                    }
                }
            }
        }
        return probe
    }

    /**
     * Returns the registry id string of the block at pos; probes store ids the same way, so drain
     * compares blocks by id alone.
     */
    private fun blockId(world: class_3218, pos: class_2338): String =
        class_7923.field_41175.method_10221(world.method_8320(pos).method_26204()).toString()

    private fun status(src: class_2168): Int {
        // Reads the file when no state is cached, so status works before any chunk loads but never
        // computes a site; the total shows "?" until the footprint is known.
        val s = state ?: load()
        val total = if (footprint.isEmpty()) "?" else footprint.size.toString()
        val nominalZ = MegaloTowerPlan.centerZ(WorldScale.current())
        val center = "${s.centerX ?: "?"}, ${s.centerZ ?: "?"} (nominal 0, $nominalZ)"
        val mode = s.mode ?: "unknown"
        val base = s.baseY ?: "unknown"
        val line = "Megalo Tower at $center, site $mode, base y $base, " +
            "${s.chunks.size}/$total slices painted, ${pending.size} queued"
        src.method_9226({ class_2561.method_43470(line) }, false)
        return 1
    }

    private fun rebuild(src: class_2168): Int {
        val world = src.method_9225()
        // Sends an error and returns 0 without touching the record when run from another world or
        // mode.
        if (!active(world)) {
            src.method_9213(class_2561.method_43470("Run this in the Ultra Space dimension on an ULTRASPACE backend."))
            return 0
        }
        // Forget the finished slices. Loaded footprint chunks are queued at once; the rest
        // land in the queue through the load event.
        val s = ensureState(world)
        s.chunks.clear()
        save(s)
        // Counts only the loaded chunks queued here; they still paint one per tick.
        var queued = 0
        for (k in footprint) {
            if (world.method_14178().method_21730(keyX(k), keyZ(k)) != null) {
                pending.add(k)
                queued++
            }
        }
        src.method_9226(
            { class_2561.method_43470("Megalo Tower record cleared; $queued loaded slice(s) queued, the rest paint on load.") },
            true,
        )
        return 1
    }

    /**
     * Never throws: a missing file gives an empty State, and a read or parse error is logged and
     * also gives one, which ensureState then overwrites with the computed site.
     */
    private fun load(): State {
        val f = stateFile
        if (!Files.exists(f)) {
            return State()
        }
        return try {
            val parsed = gson.fromJson(Files.readString(f), State::class.java) ?: State()
            // Gson can leave chunks null; keep the site and start with an empty slice map.
            if (parsed.chunks == null) State(parsed.baseY, parsed.centerX, parsed.centerZ, parsed.mode) else parsed
        } catch (e: Exception) {
            UltraspaceMod.logger.warn("[Ultraspace] MegaloTower: state unreadable, treating as empty: ${e.message}")
            State()
        }
    }

    /**
     * Creates the state directory on demand and rewrites the whole JSON each time; failures are
     * logged rather than thrown, so painting goes on.
     */
    private fun save(s: State) {
        try {
            Files.createDirectories(stateFile.parent)
            Files.writeString(stateFile, gson.toJson(s))
        } catch (e: Exception) {
            // Losing the record only costs a repaint.
            UltraspaceMod.logger.warn("[Ultraspace] MegaloTower: could not save state: ${e.message}")
        }
    }

    /**
     * Defaults on every field give the class a no-argument constructor, which Gson can use when
     * reading it back.
     */
    data class Probe(val x: Int = 0, val y: Int = 0, val z: Int = 0, val block: String = "")

    /**
     * The site fields are nullable so a fresh state reads as having no site; chunks maps the
     * sliceKey() of each painted slice to its probe, or to null when the slice has no solid block.
     */
    data class State(
        var baseY: Int? = null,
        var centerX: Int? = null,
        var centerZ: Int? = null,
        var mode: String? = null,
        val chunks: MutableMap<String, Probe?> = LinkedHashMap(),
        var updatedAt: String = "",
    )
}
