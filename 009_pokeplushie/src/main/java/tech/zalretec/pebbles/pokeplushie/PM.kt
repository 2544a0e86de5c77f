/*
 * Converts a string with simple <color>text</color> tags into a chat text tree. parse walks the
 * regex matches, keeps the text between them unstyled and recurses into each tag body, using the
 * style chosen by styleFor.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_124
import net.minecraft.class_2561

object PM {
    fun returnStyledText(raw: String): class_2561 = parse(raw, 0)

    /**
     * The backreference makes the opening and closing names match, and the lazy body stops at the
     * first matching close. For example, "<red>a</red>b" yields a red "a" and a plain "b"; tags
     * that never close stay as literal text.
     */
    private val TAG = Regex("""<(\w+)>(.*?)</\1>""", setOf(RegexOption.DOT_MATCHES_ALL))

    private fun parse(input: String, depth: Int): class_2561 {
        // Beyond 12 levels of nesting the rest is returned as raw text, tags included.
        if (depth > 12) return class_2561.method_43470(input)

        val out = class_2561.method_43473()
        var idx = 0
        for (m in TAG.findAll(input)) {
            val start = m.range.first
            val endExclusive = m.range.last + 1

            if (start > idx) {
                out.method_10852(class_2561.method_43470(input.substring(idx, start)))
            }

            val color = m.groupValues[1]
            val innerRaw = m.groupValues[2]

            val inner = parse(innerRaw, depth + 1)

            // Preserve nested styling. Only apply the color to plain segments.
            val styled = class_2561.method_43473().method_27692(styleFor(color)).method_10852(inner)
            out.method_10852(styled)

            idx = endExclusive
        }

        if (idx < input.length) {
            out.method_10852(class_2561.method_43470(input.substring(idx)))
        }
        return out
    }

    /**
     * Unknown tag names fall back to field_1068, the same style as "white".
     */
    private fun styleFor(name: String): class_124 = when (name.lowercase()) {
        "yellow" -> class_124.field_1054
        "red" -> class_124.field_1061
        "aqua" -> class_124.field_1075
        "blue" -> class_124.field_1078
        "gold" -> class_124.field_1065
        "gray", "grey" -> class_124.field_1080
        "dark_gray", "dark_grey" -> class_124.field_1063
        "black" -> class_124.field_1074
        "green" -> class_124.field_1060
        "dark_green" -> class_124.field_1077
        "white" -> class_124.field_1068
        "light_purple" -> class_124.field_1076
        "dark_red" -> class_124.field_1079
        "dark_blue" -> class_124.field_1058
        "dark_aqua" -> class_124.field_1062
        "dark_purple" -> class_124.field_1064
        else -> class_124.field_1068
    }
}
