package tech.zalretec.pebbles.pokeplushie

/**
 * Shared mod constants.
 */
object PokePlushieMod {
    /**
     * Code that reads MOD_ID picks up any change here.
     */
    const val MOD_ID: String = "pokeplushie"
}
