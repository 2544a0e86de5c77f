// Stand-in for Cobblemon's PCStore: a player's PC, a list of boxes that can be resized.
package com.cobblemon.mod.common.api.storage.pc

class PCStore(boxCount: Int) {
    val boxes: MutableList<PCBox> = MutableList(boxCount) { PCBox() }

    /** Grows or shrinks the PC to newSize boxes; lockNewBoxes is accepted and not acted on. */
    fun resize(newSize: Int, lockNewBoxes: Boolean) {
        while (boxes.size < newSize) boxes.add(PCBox())
        while (boxes.size > newSize) boxes.removeAt(boxes.size - 1)
    }
}

/** One PC box of 30 slots. */
class PCBox {
    val slots = arrayOfNulls<Any>(30)
}
