// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown Poké Ball.
package com.cobblemon.mod.common.entity.pokeball

import net.minecraft.class_1299
import net.minecraft.class_1937
import net.minecraft.class_3857

class EmptyPokeBallEntity(world: class_1937) : class_3857(TYPE, world) {
    companion object {
        private val TYPE = class_1299<EmptyPokeBallEntity>("cobblemon:empty_pokeball")
    }
}
