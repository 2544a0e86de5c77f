/*
 * Carries the heat HUD and tower lock state from server to client as one payload that CODEC writes
 * and reads field by field in a fixed order. UltraNetworking registers ID together with CODEC, so
 * both sides must use this same layout. Tower-only updates reuse the full layout with the exposure
 * fields zeroed, and isTowerOnly recognises them by a SAFE band and an exposure of zero or less.
 */
package tech.zalretec.pebbles.ultraspace.common

import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139
import tech.zalretec.pebbles.ultraspace.BuildConfig

/**
 * S2C Ultraspace heat HUD / tower lock state.
 *
 * Base fields: exposure, band, graceTicksLeft / graceTicksTotal, suitPieces.
 * Tower fields: locked, countdownSeconds, towerX / towerZ (all default to false / 0).
 */
data class UltraExposurePayload(
    val exposure: Float,
    val band: Byte,
    val graceTicksLeft: Int,
    val graceTicksTotal: Int,
    val suitPieces: Byte,
    /** Whether the player is locked by a tower. */
    val locked: Boolean = false,
    /** Countdown in seconds. */
    val countdownSeconds: Int = 0,
    /** Tower block X (0 by default). */
    val towerX: Int = 0,
    /** Tower block Z (0 by default). */
    val towerZ: Int = 0,
) : class_8710 {

    /**
     * Returns the shared ID, which ties this payload to the CODEC registered with it.
     */
    override fun method_56479(): class_8710.class_9154<out class_8710> = ID

    /** Exposure bands; the ordinal is sent as [band]. */
    enum class Band { SAFE, GRACE, BUILDING, DEBUFF, DAMAGE }

    /** True when this packet carries a tower-only state (lock or clear, not a full exposure update). */
    fun isTowerOnly(): Boolean = band == Band.SAFE.ordinal.toByte() && exposure <= 0f

    companion object {
        /**
         * Registered together with CODEC in UltraNetworking and shares its namespace with the
         * presence payload.
         */
        val ID: class_8710.class_9154<UltraExposurePayload> =
            class_8710.class_9154(class_2960.method_60655(BuildConfig.MOD_ID, "exposure_hud"))

        /**
         * The encoder writes nine fields in declaration order and the decoder reads them back in
         * the same order. Reordering or adding a field on only one side misaligns every value
         * after it.
         */
        val CODEC: class_9139<class_9129, UltraExposurePayload> = class_9139.method_56438(
            { p, b ->
                class_9135.field_48552.encode(b, p.exposure)
                // The band travels as its ordinal byte, so DEBUFF is sent as 3 and SAFE as 0.
                class_9135.field_48548.encode(b, p.band)
                class_9135.field_48550.encode(b, p.graceTicksLeft)
                class_9135.field_48550.encode(b, p.graceTicksTotal)
                class_9135.field_48548.encode(b, p.suitPieces)
                // The lock flag sits between suitPieces and countdownSeconds, and the decoder must
                // read it at the same position.
                class_9135.field_48547.encode(b, p.locked)
                class_9135.field_48550.encode(b, p.countdownSeconds)
                class_9135.field_48550.encode(b, p.towerX)
                class_9135.field_48550.encode(b, p.towerZ)
            },
            { b ->
                val exposure = class_9135.field_48552.decode(b)
                val band = class_9135.field_48548.decode(b)
                val graceTicksLeft = class_9135.field_48550.decode(b)
                val graceTicksTotal = class_9135.field_48550.decode(b)
                val suitPieces = class_9135.field_48548.decode(b)
                val locked = class_9135.field_48547.decode(b)
                val countdown = class_9135.field_48550.decode(b)
                // Tower fields are optional; default to 0 when absent.
                val towerX = if (b.isReadable) class_9135.field_48550.decode(b) else 0
                // Each tower coordinate is checked on its own, so a buffer that holds only towerX
                // decodes towerZ as 0.
                val towerZ = if (b.isReadable) class_9135.field_48550.decode(b) else 0
                // Values pass through unchanged, and band and suitPieces are not checked against
                // the range of Band here.
                UltraExposurePayload(exposure, band, graceTicksLeft, graceTicksTotal, suitPieces, locked, countdown, towerX, towerZ)
            },
        )

        /** Convenience: tower-only packet with exposure=0, band=SAFE for clearing lock. */
        fun towerOnly(towerX: Int, towerZ: Int): UltraExposurePayload =
            UltraExposurePayload(0f, Band.SAFE.ordinal.toByte(), 0, 0, 0, towerX = towerX, towerZ = towerZ)
    }
}
