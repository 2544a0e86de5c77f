// Stand-in for Cobblemon's player extensions: each player's PC, 30 boxes when new.
package com.cobblemon.mod.common.util

import com.cobblemon.mod.common.api.storage.pc.PCStore
import java.util.UUID
import net.minecraft.class_3222

private val pcs = HashMap<UUID, PCStore>()

fun class_3222.pc(): PCStore = pcs.getOrPut(method_5667()) { PCStore(30) }
