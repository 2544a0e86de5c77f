/*
 * Draws the ultra-space exposure HUD each frame from the latest server payload, and warns locally
 * when a suit piece is close to breaking. accept stores a payload and its arrival time. render
 * drops that payload once it is older than STALE_MS and picks the band by ordinal. It always
 * updates the vignette first, then draws either the bar with its pips or, with no usable data,
 * only idle pips when the full suit is worn in the ultra dimension. clientTick runs on its own,
 * checking durability on every 20th call and keeping per-slot warned flags, while the vignette
 * colour fields carry state between frames so tint changes ease in.
 */
package tech.zalretec.pebbles.ultraspace.client

import com.mojang.blaze3d.platform.GlStateManager
import com.mojang.blaze3d.systems.RenderSystem
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1074
import net.minecraft.class_1109
import net.minecraft.class_124
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3417
import tech.zalretec.pebbles.ultraspace.common.UltraExposurePayload
import tech.zalretec.pebbles.ultraspace.item.UltraSuitArmor
import kotlin.math.sin

/**
 * HUD del traje y de la exposición en el ultraespacio.
 *
 *  * Centro-arriba: barra de exposición con marcas en 40 y 70, contador de gracia y estado;
 *  * bloqueado en gracia muestra la cuenta atrás.
 *  * Junto a ella: 4 pips fijos (orden cabeza→botas) con la durabilidad de las piezas en
 *  * el cliente —verde >50%, amarillo ≥15%, rojo parpadeante <15%—. Si el conteo del
 *  * servidor (suit_pieces) discrepa, los pips muestran las piezas contadas por el servidor.
 *  * Una viñeta teñida según el estado, suavizada entre frames.
 *
 * Se oculta con la UI oculta. Los datos llegan del servidor por [UltraExposurePayload];
 * si dejan de llegar durante más de [STALE_MS] el HUD desaparece solo.
 */
@Environment(EnvType.CLIENT)
object ExposureHudOverlay {

    /**
     * Payloads are treated as absent after three seconds, so a render 3,001 ms after the last
     * accept hides the bar and pips while the vignette fades out.
     */
    private const val STALE_MS = 3_000L
    private const val BAR_WIDTH = 140
    private const val BAR_HEIGHT = 7
    private const val TOP_Y = 8
    private const val PIP_SIZE = 4

    @Volatile
    private var latest: UltraExposurePayload? = null
    @Volatile
    private var receivedAtMs = 0L

    // Color actual de la viñeta y momento del último frame, para suavizar las
    // transiciones entre estados.
    private var vigR = 0f
    private var vigG = 0f
    private var vigB = 0f
    private var vigLastMs = 0L

    // Piezas del traje en orden cabeza→botas, igual que los pips.
    private val SUIT_SLOTS = arrayOf(
        class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166,
    )
    /**
     * Index i must match the slot at the same index in SUIT_SLOTS, since pips, counts and warnings
     * compare them pairwise by identity; lazy defers reading the items until first use.
     */
    private val SUIT_ITEMS by lazy {
        arrayOf(UltraSuitArmor.HELMET, UltraSuitArmor.CHESTPLATE, UltraSuitArmor.LEGGINGS, UltraSuitArmor.BOOTS)
    }

    /** Guarda el último payload recibido y su hora de llegada. */
    fun accept(payload: UltraExposurePayload) {
        latest = payload
        // Wall-clock milliseconds, compared against the same clock in render to judge staleness.
        receivedAtMs = System.currentTimeMillis()
    }

    fun render(context: class_332) {
        val mc = class_310.method_1551()
        val player = mc.field_1724 ?: return
        if (mc.field_1690.field_1842) return
        val now = System.currentTimeMillis()
        // Example: with receivedAtMs 10,000, a frame at 12,500 keeps the data and one at 13,001
        // gets null.
        val data = latest?.takeIf { now - receivedAtMs <= STALE_MS }
        // The band arrives as an ordinal; an index outside Band.entries yields null, and the frame
        // is handled as if no payload had arrived.
        val band = data?.let { UltraExposurePayload.Band.entries.getOrNull(it.band.toInt()) }
        // La viñeta se actualiza también sin datos, para que se desvanezca.
        updateAndRenderVignette(context, data, band, now)
        if (data == null || band == null) {
            // Sin datos del servidor: en la dimensión ultra y con el traje completo
            // se muestran solo los pips de durabilidad.
            if (mc.field_1687?.method_27983() == TransitionEffects.ULTRA_DIM && clientSuitCount(player) == 4) {
                renderIdlePips(context, player, now)
            }
            return
        }
        renderBar(context, mc, player, data, band, now)
    }

    private fun renderBar(
        context: class_332,
        mc: class_310,
        player: class_1657,
        data: UltraExposurePayload,
        band: UltraExposurePayload.Band,
        now: Long,
    ) {
        // Every branch assigns all three values exactly once: fill as a 0..1 fraction, label as
        // translated text and color as opaque ARGB.
        val label: String
        val fill: Float
        val color: Int
        if (data.locked && band == UltraExposurePayload.Band.GRACE) {
            // Bloqueado en gracia: cuenta atrás con color palpitante.
            fill = data.graceTicksLeft / data.graceTicksTotal.coerceAtLeast(1).toFloat()
            label = class_1074.method_4662("hud.jornadas-ultraspace.locked_countdown", data.countdownSeconds)
            // The sine is mapped from -1..1 to 0..1 with a period of 2π·220 ≈ 1.38 s; the 160
            // divisor used elsewhere gives about 1.0 s.
            val pulse = (sin(now / 220.0) * 0.5 + 0.5).toFloat()
            color = lerpColor(0xFFB02020.toInt(), 0xFFFF4040.toInt(), pulse)
        } else if (data.locked) {
            // Bloqueado: palpita solo en la banda de daño.
            fill = data.exposure / 100f
            label = class_1074.method_4662("hud.jornadas-ultraspace.locked")
            val pulse = (sin(now / 160.0) * 0.5 + 0.5).toFloat()
            color = if (band == UltraExposurePayload.Band.DAMAGE) {
                lerpColor(0xFF7A1010.toInt(), 0xFFFF3030.toInt(), pulse)
            } else {
                0xFFE84A4A.toInt()
            }
        } else when (band) {
            UltraExposurePayload.Band.GRACE -> {
                fill = data.graceTicksLeft / data.graceTicksTotal.coerceAtLeast(1).toFloat()
                // Ticks divided by 20 give whole seconds at the standard 20 ticks per second,
                // truncating, so 39 ticks shows 1.
                label = class_1074.method_4662("hud.jornadas-ultraspace.grace", data.graceTicksLeft / 20)
                color = 0xFFE8C84A.toInt()
            }
            UltraExposurePayload.Band.SAFE -> {
                fill = data.exposure / 100f
                label = class_1074.method_4662("hud.jornadas-ultraspace.safe")
                color = 0xFF4AE8C8.toInt()
            }
            UltraExposurePayload.Band.BUILDING -> {
                fill = data.exposure / 100f
                label = class_1074.method_4662("hud.jornadas-ultraspace.building")
                color = 0xFFE89A3C.toInt()
            }
            UltraExposurePayload.Band.DEBUFF -> {
                fill = data.exposure / 100f
                label = class_1074.method_4662("hud.jornadas-ultraspace.debuff")
                color = 0xFFE84A4A.toInt()
            }
            UltraExposurePayload.Band.DAMAGE -> {
                fill = data.exposure / 100f
                label = class_1074.method_4662("hud.jornadas-ultraspace.damage")
                val pulse = (sin(now / 160.0) * 0.5 + 0.5).toFloat()
                color = lerpColor(0xFF7A1010.toInt(), 0xFFFF3030.toInt(), pulse)
            }
        }

        // Centred horizontally: on a 320-wide screen barX is 90. barY leaves 11 pixels between the
        // label at TOP_Y and the bar.
        val barX = (context.method_51421() - BAR_WIDTH) / 2
        val barY = TOP_Y + 11

        context.method_25300(mc.field_1772, label, context.method_51421() / 2, TOP_Y, color)
        // Marco + fondo; bloqueado usa un marco rojizo.
        val frame = if (data.locked) 0xE0B01818.toInt() else 0xB0000000.toInt()
        // The frame extends one pixel past the bar on every side, and the background drawn next
        // covers its interior.
        context.method_25294(barX - 1, barY - 1, barX + BAR_WIDTH + 1, barY + BAR_HEIGHT + 1, frame)
        context.method_25294(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xFF1A1024.toInt())
        // fill is clamped before scaling, so 0.55 gives 77 pixels and values above 1 stop at 140;
        // a width of zero skips both the fill and the highlight.
        val fillPx = (BAR_WIDTH * fill.coerceIn(0f, 1f)).toInt()
        if (fillPx > 0) {
            context.method_25294(barX, barY, barX + fillPx, barY + BAR_HEIGHT, color)
            // Brillo en la fila superior del relleno.
            context.method_25294(barX, barY, barX + fillPx, barY + 1, 0x50FFFFFF)
        }
        // Marcas en 40 y 70, solo en la escala de exposición.
        if (band != UltraExposurePayload.Band.GRACE) {
            for (threshold in intArrayOf(40, 70)) {
                // Integer maths places the ticks at barX+56 and barX+98; grace skips them because
                // its fill shows ticks left, not exposure.
                val tx = barX + BAR_WIDTH * threshold / 100
                context.method_25294(tx, barY, tx + 1, barY + BAR_HEIGHT, 0x80FFFFFF.toInt())
            }
        }
        // 4 pips de durabilidad junto a la barra.
        renderPips(context, player, data, barX + BAR_WIDTH + 5, barY + (BAR_HEIGHT - PIP_SIZE) / 2, now)
    }

    /**
     * Los 4 pips de durabilidad (orden cabeza→botas). Si llegó un conteo del servidor
     * que discrepa del cliente, se muestran en verde las piezas que cuenta el servidor
     * y el resto en fantasma. Si no: no llevada → fantasma, si no, color por durabilidad.
     */
    private fun renderPips(context: class_332, player: class_1657, data: UltraExposurePayload?, x: Int, y: Int, now: Long) {
        // worn counts slots whose item matches by identity, and fractions keeps -1 as the marker
        // for an unworn slot.
        var worn = 0
        val fractions = FloatArray(4) { -1f }
        for (i in 0 until 4) {
            val stack = player.method_6118(SUIT_SLOTS[i])
            if (stack.method_7909() === SUIT_ITEMS[i]) {
                worn++
                fractions[i] = durabilityFraction(stack)
            }
        }
        // El conteo del servidor manda cuando no coincide con el del cliente.
        val serverPieces = data?.suitPieces?.toInt()
        // synced is true only when the server sent a count that differs from worn. For example, a
        // server count of 3 with 4 worn lights the first three pips and ghosts the fourth,
        // whatever their durability.
        val synced = serverPieces != null && serverPieces != worn
        var px = x
        for (i in 0 until 4) {
            val pieceColor = when {
                // The !! holds because synced is false whenever serverPieces is null.
                synced -> if (i < serverPieces!!) 0xFF4AE8C8.toInt() else 0x60FFFFFF
                fractions[i] < 0f -> 0x60FFFFFF
                else -> durabilityColor(fractions[i], now)
            }
            context.method_25294(px, y, px + PIP_SIZE, y + PIP_SIZE, pieceColor)
            // Pips are 4 px wide with a 2 px gap, so the row spans 22 px.
            px += PIP_SIZE + 2
        }
    }

    /** Pips centrados arriba, sin barra. */
    private fun renderIdlePips(context: class_332, player: class_1657, now: Long) {
        // The same 22 px row width is used to centre the idle pips; passing null data means only
        // client-side durability sets their colours.
        val totalWidth = 4 * PIP_SIZE + 3 * 2
        renderPips(context, player, data = null, x = (context.method_51421() - totalWidth) / 2, y = TOP_Y, now)
    }

    /**
     * Shared by durabilityColor and clientTick, so the red pip and the on-screen warning start at
     * the same fraction.
     */
    private const val BREAK_WARN_FRACTION = 0.15f

    /** Durabilidad restante de la pieza: 1 = nueva, 0 = a punto de quebrarse. */
    private fun durabilityFraction(stack: class_1799): Float {
        val max = stack.method_7936()
        if (max <= 0) return 1f // indestructible
        // Example: damage 170 of max 200 gives 0.15, which is still yellow; 171 gives 0.145 and
        // turns red.
        return 1f - stack.method_7919().toFloat() / max
    }

    /** Verde >50%, amarillo ≥15%, rojo parpadeante <15% (mismo umbral que el aviso). */
    private fun durabilityColor(fraction: Float, now: Long): Int = when {
        // Exactly 0.50 falls to yellow because this first test is strict.
        fraction > 0.50f -> 0xFF4AE8C8.toInt()
        fraction >= BREAK_WARN_FRACTION -> 0xFFE8A83C.toInt()
        else -> {
            // The divisor of 120 makes this pulse faster than the bar's, about 0.75 s per cycle.
            val pulse = (sin(now / 120.0) * 0.5 + 0.5).toFloat()
            lerpColor(0xFF7A1010.toInt(), 0xFFFF3030.toInt(), pulse)
        }
    }

    /** Piezas del traje puestas según el cliente. */
    private fun clientSuitCount(player: class_1657): Int {
        var count = 0
        // Matching is by identity per slot, so a suit piece worn in another piece's slot does not
        // count.
        for (i in 0 until 4) if (player.method_6118(SUIT_SLOTS[i]).method_7909() === SUIT_ITEMS[i]) count++
        return count
    }

    // === Avisos locales de durabilidad (una vez por segundo en la dimensión ultra) ===

    /** Piezas que ya avisaron (se rearma al quitarla o al quedar sobre el umbral). */
    private val breakWarned = BooleanArray(4)
    private var tickCounter = 0
    private val BREAK_WARNINGS = arrayOf(
        "hud.jornadas-ultraspace.break.helmet",
        "hud.jornadas-ultraspace.break.chestplate",
        "hud.jornadas-ultraspace.break.leggings",
        "hud.jornadas-ultraspace.break.boots",
    )

    /** Cada 20 ticks en la dimensión ultra: al primer cruce del umbral por pieza, aviso en pantalla + sonido. */
    fun clientTick(client: class_310) {
        // The counter advances on every call, even with no player or outside the dimension, so
        // checks fall on every 20th call overall.
        tickCounter++
        if (tickCounter % 20 != 0) return
        val player = client.field_1724 ?: return
        // Outside the ultra dimension the flags are left untouched, so a piece already warned
        // stays silent after re-entering while still below the threshold.
        if (client.field_1687?.method_27983() != TransitionEffects.ULTRA_DIM) return
        for (i in 0 until 4) {
            val stack = player.method_6118(SUIT_SLOTS[i])
            // An empty slot or a different item re-arms the slot, so putting the piece back on
            // below the threshold warns again.
            if (stack.method_7909() !== SUIT_ITEMS[i]) {
                breakWarned[i] = false
                continue
            }
            // The warning fires once per crossing: the flag set here suppresses it on every later
            // check until a re-arm.
            if (durabilityFraction(stack) < BREAK_WARN_FRACTION) {
                if (!breakWarned[i]) {
                    breakWarned[i] = true
                    client.field_1705.method_1758(
                        class_2561.method_43471(BREAK_WARNINGS[i]).method_27692(class_124.field_1061),
                        false,
                    )
                    client.method_1483().method_4873(
                        class_1109.method_4757(class_3417.field_15239, 0.8f, 0.7f),
                    )
                }
            } else {
                // Climbing back to 0.15 or above re-arms the warning for the next crossing.
                breakWarned[i] = false
            }
        }
    }

    // === Viñeta por estado ===============
    // vignette.png dibujada a pantalla completa con un blend que oscurece el fondo
    // según la tinta: resultado = fondo · (1 − tinta · textura).

    private val VIGNETTE_TEXTURE: class_2960 = class_2960.method_60656("textures/misc/vignette.png")

    /**
     * Called on every rendered frame, even with stale or missing data, so the targets drop to zero
     * and the stored colour eases toward no tint.
     */
    private fun updateAndRenderVignette(
        context: class_332,
        data: UltraExposurePayload?,
        band: UltraExposurePayload.Band?,
        now: Long,
    ) {
        var tr = 0f
        var tg = 0f
        var tb = 0f
        if (data != null && band != null) {
            // Clamped so BUILDING and DEBUFF intensities stay within their stated ranges even if
            // the payload exceeds 0..100.
            val e = data.exposure.coerceIn(0f, 100f)
            when (band) {
                // Gracia: la intensidad crece a medida que se consume; más fuerte si está bloqueado.
                UltraExposurePayload.Band.GRACE -> {
                    val total = data.graceTicksTotal.coerceAtLeast(1).toFloat()
                    val drained = 1f - (data.graceTicksLeft.toFloat() / total) // 0 al entrar → 1 al agotarse
                    if (data.locked) {
                        val a = 0.20f + 0.20f * drained
                        tr = 0.15f * a; tg = 1.00f * a; tb = 0.85f * a
                    } else {
                        val a = 0.08f + 0.10f * drained
                        tr = 0.45f * a; tg = 1.00f * a; tb = 0.30f * a
                    }
                }
                // Sin viñeta.
                UltraExposurePayload.Band.SAFE -> Unit
                // Crece con la exposición.
                UltraExposurePayload.Band.BUILDING -> {
                    // At exposure 50, a is 0.25, giving a tint of 0.1125, 0.25 and 0.075.
                    val a = 0.15f + 0.20f * (e / 100f)
                    tr = 0.45f * a; tg = 1.00f * a; tb = 0.30f * a
                }
                UltraExposurePayload.Band.DEBUFF -> {
                    // Progress is measured from 40 over the remaining 60 points: exposure 70 gives
                    // 0.5, so a is 0.365.
                    val prog = ((e - 40f).coerceAtLeast(0f) / 60f)
                    val a = 0.28f + 0.17f * prog // 0.28 → 0.45
                    tr = 0.70f * a; tg = 1.00f * a; tb = 0.55f * a
                }
                // Daño: palpitante, con el mismo ritmo que la barra.
                UltraExposurePayload.Band.DAMAGE -> {
                    val pulse = (sin(now / 160.0) * 0.5 + 0.5).toFloat()
                    // Uses the same 160 divisor as the DAMAGE bar colour, so the vignette throbs
                    // in step with it.
                    val a = 0.42f + 0.10f * pulse
                    tr = 0.15f * a; tg = 1.00f * a; tb = 0.85f * a
                }
            }
        }
        // Suavizado según el tiempo entre frames.
        val dt = if (vigLastMs == 0L) 300L else (now - vigLastMs).coerceIn(0L, 300L)
        // Stored on every call so the next frame's dt is the real gap. dt is clamped to 0..300,
        // and the first frame uses 300.
        vigLastMs = now
        // k is the share of the remaining distance covered this frame: a 16 ms frame moves about
        // 5.3% of the way, while gaps of 300 ms or more snap straight to the target.
        val k = (dt / 300f).coerceIn(0f, 1f)
        vigR += (tr - vigR) * k
        vigG += (tg - vigG) * k
        vigB += (tb - vigB) * k
        if (vigR + vigG + vigB < 0.01f) return // apagada: no se dibuja

        // Vacía lo pendiente antes de cambiar el estado de render.
        context.method_51452()
        RenderSystem.disableDepthTest()
        RenderSystem.depthMask(false)
        RenderSystem.enableBlend()
        RenderSystem.blendFuncSeparate(
            GlStateManager.class_4535.ZERO,
            GlStateManager.class_4534.ONE_MINUS_SRC_COLOR,
            GlStateManager.class_4535.ONE,
            GlStateManager.class_4534.ZERO,
        )
        // The shader colour multiplies the texture, so the smoothed tint becomes the source colour
        // in the blend set above.
        context.method_51422(vigR, vigG, vigB, 1f)
        context.method_25291(
            VIGNETTE_TEXTURE, 0, 0, -90,
            0f, 0f, context.method_51421(), context.method_51443(),
            context.method_51421(), context.method_51443(),
        )
        // Flushing again before restoring state makes the vignette draw with the custom blend
        // rather than the defaults restored below.
        context.method_51452()
        RenderSystem.depthMask(true)
        RenderSystem.enableDepthTest()
        context.method_51422(1f, 1f, 1f, 1f) // restaura el color del shader
        RenderSystem.defaultBlendFunc()
        RenderSystem.disableBlend()
    }

    /**
     * Interpolates each RGB channel separately, with t expected in 0..1; the inputs' alpha is
     * ignored.
     */
    private fun lerpColor(a: Int, b: Int, t: Float): Int {
        fun ch(shift: Int): Int {
            val ca = a shr shift and 0xFF
            val cb = b shr shift and 0xFF
            // The result truncates: going from 0x7A to 0xFF at t 0.5 gives 122 + 66.5 = 188.5,
            // stored as 188.
            return (ca + (cb - ca) * t).toInt() and 0xFF
        }
        // Alpha is forced to 0xFF whatever the inputs.
        return (0xFF shl 24) or (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
    }
}
