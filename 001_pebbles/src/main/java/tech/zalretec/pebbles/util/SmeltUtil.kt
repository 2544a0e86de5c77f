/*
 * Looks up a class_3956.field_17546 recipe for one item stack in the player's world recipe
 * manager, either reporting whether one matches or producing its output.
 */
package tech.zalretec.pebbles.util

import java.util.Optional
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_3861
import net.minecraft.class_3956

class SmeltUtil {
  fun smeltable(player: class_1657, itemStack: class_1799): Boolean {
    val world = player.method_37908()
    val recipeManager = world.method_8433()

    val recipe: Optional<class_3861> = recipeManager.method_8132(class_3956.field_17546,
        class_1277(itemStack),
        world
    )
    return recipe.isPresent
  }


  fun smelt(player: class_1657, itemStack: class_1799): class_1799 {
    val world = player.method_37908()
    val registryManager = world.method_30349()
    val recipeManager = world.method_8433()

    // Optional.get() throws NoSuchElementException when nothing matches, so smeltable must return
    // true for the same stack before this is called.
    val recipe: class_3861 = recipeManager.method_8132(class_3956.field_17546,
        class_1277(itemStack),
        world
    ).get()
    return recipe.method_8116(class_1277(itemStack), registryManager)
  }

}
