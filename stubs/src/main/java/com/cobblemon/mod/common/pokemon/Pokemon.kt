// Stand-in for Cobblemon's Pokemon and the parts of it the callers read: species, form, nature, ability,
// IVs and EVs. A Pokémon saves to and loads from a compound.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import java.util.UUID
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

class Pokemon {
    var uuid: UUID = UUID.randomUUID()
    var species: Species = PokemonSpecies.species.first()
    var shiny = false
    var level = 1
    var nickname: class_5250? = null
    var form = FormData("Normal")
    var nature = Nature("cobblemon.nature.hardy")
    var ability = Ability("cobblemon.ability.${species.abilityName}")
    val ivs = IVs()
    val evs = EVs()

    fun saveToNBT(nbt: class_2487): class_2487 {
        nbt.method_25927("UUID", uuid)
        nbt.method_10582("Species", species.resourceIdentifier.toString())
        nbt.method_10556("Shiny", shiny)
        nbt.method_10569("Level", level)
        nickname?.let { nbt.method_10582("Nickname", it.string) }
        nbt.method_10582("Form", form.name)
        nbt.method_10582("Nature", nature.displayName)
        nbt.method_10582("Ability", ability.displayName)
        nbt.method_10566("IVs", ivs.save())
        nbt.method_10566("EVs", evs.save())
        return nbt
    }

    companion object {
        @JvmStatic
        fun loadFromNBT(nbt: class_2487): Pokemon = Pokemon().apply {
            uuid = nbt.method_25926("UUID")
            species = PokemonSpecies.getByIdentifier(class_2960.method_60654(nbt.method_10558("Species"))) ?: species
            shiny = nbt.method_10577("Shiny")
            level = nbt.method_10550("Level")
            if (nbt.method_10545("Nickname")) nickname = class_2561.method_43470(nbt.method_10558("Nickname"))
            form = FormData(nbt.method_10558("Form"))
            nature = Nature(nbt.method_10558("Nature"))
            ability = Ability(nbt.method_10558("Ability"))
            ivs.load(nbt.method_10562("IVs"))
            evs.load(nbt.method_10562("EVs"))
        }
    }
}

/** A species: its name, labels and first ability; its id is cobblemon:<name in lower case, spaces as _>. */
class Species(val name: String, val labels: Set<String>, val abilityName: String) {
    val resourceIdentifier: class_2960 = class_2960.method_60655("cobblemon", name.lowercase().replace(' ', '_'))
}

class FormData(val name: String)

/** A nature; displayName is its translation key, e.g. cobblemon.nature.hardy. */
class Nature(val displayName: String)

/** An ability; displayName is its translation key, e.g. cobblemon.ability.static. */
class Ability(val displayName: String)

/** Values per stat; an unset stat reads as 0. */
open class PokemonStats {
    private val values = HashMap<Stats, Int>()

    fun getOrDefault(stat: Stats): Int = values[stat] ?: 0

    operator fun set(stat: Stats, value: Int) { values[stat] = value }

    fun save(): class_2487 = class_2487().also { tag -> values.forEach { (stat, v) -> tag.method_10569(stat.name, v) } }

    fun load(tag: class_2487) { tag.method_10541().forEach { values[Stats.valueOf(it)] = tag.method_10550(it) } }
}

class IVs : PokemonStats()

class EVs : PokemonStats()
