/*
 * Holds fixed identifier strings that serve as the mod's registry namespace and translation-key
 * prefix.
 */
package tech.zalretec.pebbles.ultraspace

/** Central home for the mod's identity constants. */
object BuildConfig {
    const val MOD_ID      = "jornadas-ultraspace"

    const val MOD_NAME    = "Jornadas Ultraspace"

    const val PLUGIN_ID   = "jornadasultraspace"
}
