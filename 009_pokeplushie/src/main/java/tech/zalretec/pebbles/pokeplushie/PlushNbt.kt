/*
 * Stores and reads plush data inside one nested compound under the key "PokePlushie" in the
 * stack's custom data. Reads go through rootOrNull, which yields null when that compound is
 * missing, so every getter then returns null or its default. Writes go through updateRoot, which
 * creates the compound on first use. Setters may therefore run on a fresh stack in any order.
 */
package tech.zalretec.pebbles.pokeplushie

import net.minecraft.class_1799
import net.minecraft.class_2487
import net.minecraft.class_9279
import net.minecraft.class_9334

object PlushNbt {
    private const val ROOT = "PokePlushie"
    private const val KEY_MARKER = "_is_plush"

    // --- helpers ---
    private fun rootOrNull(stack: class_1799): class_2487? {
        // Reading uses a default value, so a stack without the component still yields a tag, just
        // one lacking ROOT.
        val custom = stack.method_57825(class_9334.field_49628, class_9279.field_49302)
        val tag = custom.method_57461()
        if (!tag.method_10573(ROOT, 10)) return null
        return tag.method_10562(ROOT)
    }

    private fun updateRoot(stack: class_1799, updater: (class_2487) -> Unit) {
        class_9279.method_57452(class_9334.field_49628, stack) { rootTag: class_2487 ->
            val root = if (rootTag.method_10573(ROOT, 10)) rootTag.method_10562(ROOT) else class_2487().also { rootTag.method_10566(ROOT, it) }
            updater(root)
        }
    }

    // --- marker helpers ---
    fun markPlush(stack: class_1799, plush: Boolean) {
        // Clearing the marker alone does not stop isPlush returning true while a non-blank "id" is
        // stored.
        updateRoot(stack) { it.method_10556(KEY_MARKER, plush) }
    }

    fun isPlush(stack: class_1799): Boolean {
        val root = rootOrNull(stack) ?: return false
        // treat as plush if the marker is true or a non-blank "id" is present
        if (root.method_10573(KEY_MARKER, 1) && root.method_10577(KEY_MARKER)) return true
        // The "id" check only passes when the key holds a tag of the checked type and its text is
        // not blank.
        if (root.method_10573("id", 8) && root.method_10558("id").isNotBlank()) return true
        return false
    }

    // --- getters (nullable) ---
    fun getString(stack: class_1799, key: String): String? {
        val root = rootOrNull(stack) ?: return null
        if (!root.method_10573(key, 8)) return null
        // Blank strings read as null, so the defaulted overload turns a stored "" into its
        // default.
        return root.method_10558(key).ifBlank { null }
    }

    fun getInt(stack: class_1799, key: String): Int? {
        val root = rootOrNull(stack) ?: return null
        // A key stored with a different tag type reads as null; it is not converted.
        if (!root.method_10573(key, 3)) return null
        return root.method_10550(key)
    }

    fun getBool(stack: class_1799, key: String): Boolean? {
        val root = rootOrNull(stack) ?: return null
        if (!root.method_10573(key, 1)) return null
        return root.method_10577(key)
    }

    // --- getters (defaulted) ---
    fun getString(stack: class_1799, key: String, def: String): String = getString(stack, key) ?: def
    fun getInt(stack: class_1799, key: String, def: Int): Int = getInt(stack, key) ?: def
    fun getBool(stack: class_1799, key: String, def: Boolean): Boolean = getBool(stack, key) ?: def

    // --- setters ---
    fun setString(stack: class_1799, key: String, value: String) = updateRoot(stack) { it.method_10582(key, value) }
    fun setInt(stack: class_1799, key: String, value: Int) = updateRoot(stack) { it.method_10569(key, value) }
    fun setBool(stack: class_1799, key: String, value: Boolean) = updateRoot(stack) { it.method_10556(key, value) }
}
