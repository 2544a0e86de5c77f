/*
 * Turns a party Pokemon into a plush item stack for the player, giving one plush per Pokemon UUID
 * for free and charging a Plushie Token for each further copy. For a Pokemon already recorded in
 * PlushieDataStore, a call without confirm stores a pending slot in PlushieTokenConfirm and
 * prompts the player. A later call with confirm for that slot then spends one token through
 * PlushieToken. createPlushStack wraps PokemonItem.from and copies the Pokemon's details into
 * PlushNbt keys before PlushItemVisuals adds the name and lore.
 */
package tech.zalretec.pebbles.pokeplushie

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.EVs
import com.cobblemon.mod.common.pokemon.IVs
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_3222

class BuyPlushie {
    /**
     * Returns true only when a plush stack was handed out; each refusal or prompt sends a chat
     * message and returns false. slot is 1-based, so slot 1 reads party index 0.
     */
    fun buyPlushie(player: class_3222, slot: Int, confirm: Boolean = false): Boolean {
        val pokemon = Cobblemon.storage.getParty(player).get(slot - 1)
        if (pokemon == null) {
            player.method_43496(PM.returnStyledText("<red>There is no Pokemon in that slot!</red>"))
            return false
        }
        val uuid = pokemon.uuid
        // A Pokemon with no record skips this block and takes the free path below, even when
        // confirm is true.
        if (PlushieDataStore.hasPlush(player, uuid)) {
            if (!confirm) {
                // Counted only to decide whether to prompt and to show the number; nothing is
                // spent until the confirm call.
                val tokens = PlushieToken.countTokens(player)
                if (tokens <= 0) {
                    player.method_43496(
                        class_2561.method_43470("[Plush] ").method_27692(class_124.field_1076)
                            .method_10852(class_2561.method_43470("You already made a plush for this ${pokemon.species.name}.").method_27692(class_124.field_1061))
                    )
                    return false
                }
                // Set pending confirmation and prompt usage
                tech.zalretec.pebbles.pokeplushie.PlushieTokenConfirm.setPending(player, slot)
                player.method_43496(
                    class_2561.method_43470("[Plush] ").method_27692(class_124.field_1076)
                        .method_10852(class_2561.method_43470("You already made a plush for this ${pokemon.species.name}. ").method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43470("You have $tokens Plushie Token(s). ").method_27692(class_124.field_1065))
                        .method_10852(class_2561.method_43470("Type ").method_27692(class_124.field_1054))
                        .method_10852(class_2561.method_43470("/pokeplushie $slot confirm").method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" to use 1 token.").method_27692(class_124.field_1054))
                )
                return false
            } else {
                // Confirm flow: ensure pending
                if (!tech.zalretec.pebbles.pokeplushie.PlushieTokenConfirm.isPending(player, slot)) {
                    // Refused unless the pending entry matches this exact slot; for example,
                    // pending slot 2 with a confirm for slot 3 ends here.
                    player.method_43496(
                        class_2561.method_43470("[Plush] ").method_27692(class_124.field_1076)
                            .method_10852(class_2561.method_43470("Nothing to confirm for slot $slot. Run ").method_27692(class_124.field_1054))
                            .method_10852(class_2561.method_43470("/pokeplushie $slot").method_27692(class_124.field_1075))
                            .method_10852(class_2561.method_43470(" first.").method_27692(class_124.field_1054))
                    )
                    return false
                }
                val consumed = PlushieToken.consumeOneToken(player)
                // Pending state is cleared even when no token was taken, so after a failed consume
                // the player must run the unconfirmed command again.
                tech.zalretec.pebbles.pokeplushie.PlushieTokenConfirm.clearPending(player)
                if (!consumed) {
                    player.method_43496(
                        class_2561.method_43470("[Plush] ").method_27692(class_124.field_1076)
                            .method_10852(class_2561.method_43470("You don't have a Plushie Token anymore.").method_27692(class_124.field_1061))
                    )
                    return false
                }
                // No markPlush here: this UUID is already recorded, so a paid copy only adds
                // another stack.
                val plushie = createPlushStack(player, pokemon)
                // If method_7270 reports false, the same stack is passed to method_7328 instead.
                if (!player.method_7270(plushie)) {
                    player.method_7328(plushie, false)
                }
                player.method_43496(
                    class_2561.method_43470("[Plush] ").method_27692(class_124.field_1076)
                        .method_10852(class_2561.method_43470("Used 1 Plushie Token to create another ").method_27692(class_124.field_1065))
                        .method_10852(class_2561.method_43470("${pokemon.species.name} plush.").method_27692(class_124.field_1054))
                )
                return true
            }
        }

        val plushie = createPlushStack(player, pokemon)
        if (!player.method_7270(plushie)) {
            player.method_7328(plushie, false)
        }
        // Recorded only after the stack is handed out; every later request for this Pokemon then
        // goes through the token flow.
        PlushieDataStore.markPlush(player, uuid)
        player.method_43496(
            PM.returnStyledText(
                "<aqua>Created a ${pokemon.species.name} plush!</aqua>"
            )
        )
        return true
    }

    companion object {
        /**
         * Builds a new stack on each call; "ot" holds the name from ownerForOt, the caller's
         * player, while "id" holds the Pokemon's UUID.
         */
        fun createPlushStack(ownerForOt: class_3222, pokemon: Pokemon): class_1799 {
            val stack = PokemonItem.from(pokemon)
            // Plush is a regular Cobblemon item stack with PlushNbt metadata
            PlushNbt.markPlush(stack, true)
            PlushNbt.setString(stack, "id", pokemon.uuid.toString())
            PlushNbt.setString(stack, "species", pokemon.species.name)
            PlushNbt.setBool(stack, "shiny", pokemon.shiny)
            PlushNbt.setInt(stack, "level", pokemon.level)
            PlushNbt.setString(stack, "nickname", anyToNiceString(pokemon.nickname))
            PlushNbt.setString(stack, "form", pokemon.form.name)
            PlushNbt.setString(stack, "nature", anyToNiceString(pokemon.nature.displayName))
            PlushNbt.setString(stack, "ability", anyToNiceString(pokemon.ability.displayName))
            PlushNbt.setString(stack, "ot", ownerForOt.method_7334().name)
            val ivs = pokemon.ivs
            val evs = pokemon.evs
            // Each of the six stats gets its own iv_ and ev_ integer key.
            PlushNbt.setInt(stack, "iv_hp", ivOf(ivs, Stats.HP))
            PlushNbt.setInt(stack, "iv_atk", ivOf(ivs, Stats.ATTACK))
            PlushNbt.setInt(stack, "iv_def", ivOf(ivs, Stats.DEFENCE))
            PlushNbt.setInt(stack, "iv_spatk", ivOf(ivs, Stats.SPECIAL_ATTACK))
            PlushNbt.setInt(stack, "iv_spdef", ivOf(ivs, Stats.SPECIAL_DEFENCE))
            PlushNbt.setInt(stack, "iv_speed", ivOf(ivs, Stats.SPEED))
            PlushNbt.setInt(stack, "ev_hp", evOf(evs, Stats.HP))
            PlushNbt.setInt(stack, "ev_atk", evOf(evs, Stats.ATTACK))
            PlushNbt.setInt(stack, "ev_def", evOf(evs, Stats.DEFENCE))
            PlushNbt.setInt(stack, "ev_spatk", evOf(evs, Stats.SPECIAL_ATTACK))
            PlushNbt.setInt(stack, "ev_spdef", evOf(evs, Stats.SPECIAL_DEFENCE))
            PlushNbt.setInt(stack, "ev_speed", evOf(evs, Stats.SPEED))
            // Apply display name and lore to the stack
            PlushItemVisuals.applyDisplayName(stack)
            PlushItemVisuals.applyLore(stack)
            return stack
        }

        /**
         * Null becomes an empty string, a String is kept, a class_2561 gives its string form and
         * anything else uses toString; for example, a null nickname is stored as "".
         */
        private fun anyToNiceString(v: Any?): String = when (v) {
            null -> ""
            is String -> v
            is class_2561 -> v.string
            else -> v.toString()
        }

        /**
         * Both helpers read through getOrDefault, so a stat with no stored value still yields an
         * integer.
         */
        private fun ivOf(ivs: IVs, stat: Stats): Int = ivs.getOrDefault(stat)
        private fun evOf(evs: EVs, stat: Stats): Int = evs.getOrDefault(stat)
    }
}
