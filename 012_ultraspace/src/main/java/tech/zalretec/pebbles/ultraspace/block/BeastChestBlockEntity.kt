/*
 * Block entity with a fixed inventory that an external roll hook fills at most once, with that
 * fact saved under a Rolled flag. The same object is the class_1263 inventory and the class_3908
 * menu factory, so createMenu passes itself to a class_1707 screen. Every change to the contents
 * or the flag calls method_5431.
 */
package tech.zalretec.pebbles.ultraspace.block

import net.minecraft.class_124
import net.minecraft.class_1262
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1707
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_2371
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2583
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3908
import net.minecraft.class_7225
import tech.zalretec.pebbles.ultraspace.BuildConfig
import tech.zalretec.pebbles.ultraspace.common.UltraBehaviors

class BeastChestBlockEntity(pos: class_2338, state: class_2680) : class_2586(BeastBlockEntities.BEAST_CHEST, pos, state), class_1263, class_3908 {

    private val items: class_2371<class_1799> = class_2371.method_10213(SIZE, class_1799.field_8037)
    /**
     * A newly placed chest starts unrolled; method_11014 overwrites this value with the saved
     * flag.
     */
    private var rolled = false

    /**
     * rolled is set before the hook runs, so a hook that calls ensureRolled again returns at once.
     * If rollBeastChest is null, the chest stays empty but is still marked as rolled.
     */
    fun ensureRolled() {
        if (rolled) return
        rolled = true
        UltraBehaviors.rollBeastChest?.invoke(this)
        method_5431()
    }

    override fun method_5439(): Int = SIZE

    override fun method_5442(): Boolean = items.all { it.method_7960() }

    override fun method_5438(slot: Int): class_1799 = items[slot]

    override fun method_5434(slot: Int, amount: Int): class_1799 {
        val result = class_1262.method_5430(items, slot, amount)
        // An empty result means nothing was removed, so method_5431 is skipped.
        if (!result.method_7960()) method_5431()
        return result
    }

    override fun method_5441(slot: Int): class_1799 = class_1262.method_5428(items, slot)

    override fun method_5447(slot: Int, stack: class_1799) {
        items[slot] = stack
        // The stack is already stored, so capping it to method_5444 in place also caps the stored
        // slot.
        if (stack.method_7947() > method_5444()) stack.method_7939(method_5444())
        method_5431()
    }

    override fun method_5443(player: class_1657): Boolean {
        // The chest stays usable only while the world still maps field_11867 to this exact object
        // and method_5649, measured from the player to the block centre (+0.5 on each axis), is at
        // most 64.0.
        return field_11863?.method_8321(field_11867) === this &&
            player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0
    }

    override fun method_5448() {
        items.clear()
        method_5431()
    }

    override fun method_5476(): class_2561 = class_2561.method_43471("container.${BuildConfig.MOD_ID}.beast_chest")
        .method_10862(class_2583.field_24360.method_10978(false).method_10977(class_124.field_1076).method_10982(true))

    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 =
        class_1707.method_19245(syncId, playerInventory, this)

    override fun method_11007(nbt: class_2487, registries: class_7225.class_7874) {
        super.method_11007(nbt, registries)
        class_1262.method_5426(nbt, items, registries)
        nbt.method_10556("Rolled", rolled)
    }

    override fun method_11014(nbt: class_2487, registries: class_7225.class_7874) {
        super.method_11014(nbt, registries)
        // Clearing first keeps earlier stacks out of any slot the read leaves unfilled.
        items.clear()
        class_1262.method_5429(nbt, items, registries)
        // This restores the guard written by method_11007, so a looted chest is not refilled after
        // a reload.
        rolled = nbt.method_10577("Rolled")
    }

    companion object {
        /**
         * This one value sets the size of items, the result of method_5439, and the 27-slot
         * class_1707 menu.
         */
        const val SIZE = 27
    }
}
