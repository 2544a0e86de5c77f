/*
 * Builds the visible name and the lore lines of a plush stack from the values PlushNbt stores on
 * it. applyDisplayName and applyLore each read their keys through PlushNbt's defaulted getters, so
 * a stack missing any key still gets complete text with fallbacks such as "Unknown" or 0. Neither
 * method depends on the other. Each writes its result onto the stack with method_57379, so they
 * must run again after stored values change for the text to follow.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_5250
import net.minecraft.class_9290
import net.minecraft.class_9334
import java.util.Locale

object PlushItemVisuals {

    /**
     * Species falls back to "Unknown" and shiny to false, so a stack with no stored data is named
     * "Unknown Plushie" in the non-shiny style.
     */
    fun applyDisplayName(stack: class_1799) {
        val species = PlushNbt.getString(stack, "species", "Unknown")
        val shiny = PlushNbt.getBool(stack, "shiny", false)

        val baseName = "$species Plushie"
        // A shiny plush gets the base name plus a separate " ★" segment, both styled with
        // field_1065; otherwise only the base name is used, styled with field_1076.
        val nameComponent: class_5250 = if (shiny) {
            class_2561.method_43470(baseName).method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(" ★").method_27692(class_124.field_1065))
        } else {
            class_2561.method_43470(baseName).method_27692(class_124.field_1076)
        }

        stack.method_57379(class_9334.field_49631, nameComponent)
    }

    fun applyLore(stack: class_1799) {
        // Absent or blank values fall back to a fixed word for each line, e.g. a missing form
        // shows as "Form: Normal".
        val nickname = PlushNbt.getString(stack, "nickname")?.ifBlank { null } ?: "None"
        val species = PlushNbt.getString(stack, "species", "Unknown")
        val form = PlushNbt.getString(stack, "form")?.ifBlank { null } ?: "Normal"
        val level = PlushNbt.getInt(stack, "level", 1)
        val natureRaw =
            PlushNbt.getString(stack, "nature")?.ifBlank { null } ?: "Unknown"
        val abilityRaw =
            PlushNbt.getString(stack, "ability")?.ifBlank { null } ?: "Unknown"
        val ot =
            PlushNbt.getString(stack, "ot")?.ifBlank { null } ?: "Unknown"

        // Only values containing a dot are shortened by prettyId; a plain value is shown exactly
        // as stored.
        val nature = if (natureRaw.contains('.')) prettyId(natureRaw) else natureRaw
        val ability = if (abilityRaw.contains('.')) prettyId(abilityRaw) else abilityRaw

        // IVs + %
        val ivHp = gi(stack, "iv_hp")
        val ivAtk = gi(stack, "iv_atk")
        val ivDef = gi(stack, "iv_def")
        val ivSpA = gi(stack, "iv_spatk")
        val ivSpD = gi(stack, "iv_spdef")
        val ivSpe = gi(stack, "iv_speed")
        // Missing IVs count as 0 through gi; e.g. a total of 93 gives 93 / 186 * 100 = "50.00".
        val ivTotal = ivHp + ivAtk + ivDef + ivSpA + ivSpD + ivSpe
        val ivMax = 186.0
        val ivPct = pctString((ivTotal / ivMax) * 100.0)

        // EVs + %
        val evHp = gi(stack, "ev_hp")
        val evAtk = gi(stack, "ev_atk")
        val evDef = gi(stack, "ev_def")
        val evSpA = gi(stack, "ev_spatk")
        val evSpD = gi(stack, "ev_spdef")
        val evSpe = gi(stack, "ev_speed")
        // Same scheme with a 510 divisor: a total of 255 gives "50.00". Nothing caps the totals,
        // so stored values above the divisor give a percentage over 100.
        val evTotal = evHp + evAtk + evDef + evSpA + evSpD + evSpe
        val evMax = 510.0
        val evPct = pctString((evTotal / evMax) * 100.0)

        val lore = mutableListOf<class_2561>()

        lore += class_2561.method_43470("Name: $nickname")
            .method_27692(class_124.field_1080).noItalic()
        lore += class_2561.method_43470("Species: $species")
            .method_27692(class_124.field_1080).noItalic()
        lore += class_2561.method_43470("Form: $form")
            .method_27692(class_124.field_1080).noItalic()
        lore += class_2561.method_43470("Level: $level")
            .method_27692(class_124.field_1080).noItalic()
        lore += class_2561.method_43470("Nature: $nature")
            .method_27692(class_124.field_1080).noItalic()
        lore += class_2561.method_43470("Ability: $ability")
            .method_27692(class_124.field_1080).noItalic()
        lore += class_2561.method_43470("OT: $ot")
            .method_27692(class_124.field_1080).noItalic()

        val animated = PlushNbt.getBool(stack, "animated", false)
        lore += class_2561.method_43470("Animations: ${if (animated) "Enabled" else "Off"}")
            .method_27692(if (animated) class_124.field_1075 else class_124.field_1063).noItalic()
        // The pose line appears only for animated plushies; a missing or blank pose shows as
        // "STAND", and any other value is upper-cased.
        if (animated) {
            val pose = PlushNbt.getString(stack, "pose")?.uppercase() ?: "STAND"
            lore += class_2561.method_43470("Pose: $pose").method_27692(class_124.field_1062).noItalic()
        }

        lore += class_2561.method_43470("IVs ($ivPct%)")
            .method_27692(class_124.field_1076).noItalic()
        // Stats are printed two per line in the order HP/Def, Atk/SpA, SpD/Speed, the same for IVs
        // and EVs.
        lore += bulletLine("HP", ivHp, "Def", ivDef)
        lore += bulletLine("Atk", ivAtk, "SpA", ivSpA)
        lore += bulletLine("SpD", ivSpD, "Speed", ivSpe)

        lore += class_2561.method_43470("EVs ($evPct%)")
            .method_27692(class_124.field_1075).noItalic()
        lore += bulletLine("HP", evHp, "Def", evDef)
        lore += bulletLine("Atk", evAtk, "SpA", evSpA)
        lore += bulletLine("SpD", evSpD, "Speed", evSpe)

        // The whole list is wrapped in class_9290 and written in one call, so the lore is built
        // from scratch on each call.
        stack.method_57379(class_9334.field_49632, class_9290(lore))
    }

    /**
     * Every lore line passes through this, which sets the style's italic flag to false with
     * method_10978 via method_27694.
     */
    private fun class_2561.noItalic(): class_2561 =
        method_27661().method_27694 { it.method_10978(false) }

    /**
     * Keeps the text after the last dot and upper-cases its first letter if it is lowercase;
     * "a.b.levitate" becomes "Levitate", and "a.b." becomes empty.
     */
    private fun prettyId(s: String): String {
        val part = s.substringAfterLast('.')
        return part.replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase() else ch.toString() }
    }

    /**
     * Missing stat keys read as 0, so the sums and percentages always have a number.
     */
    private fun gi(stack: class_1799, key: String): Int = PlushNbt.getInt(stack, key, 0)

    /**
     * Two decimals with Locale.US, so the separator is a dot whatever the default locale; e.g.
     * 33.333 becomes "33.33".
     */
    private fun pctString(value: Double): String = "%.2f".format(Locale.US, value)

    private fun bulletLine(label1: String, value1: Int, label2: String, value2: Int): class_2561 =
        class_2561.method_43470("• $label1: $value1  • $label2: $value2")
            .method_27692(class_124.field_1080)
            .noItalic()
}
