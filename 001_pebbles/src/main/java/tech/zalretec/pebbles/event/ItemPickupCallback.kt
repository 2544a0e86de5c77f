package tech.zalretec.pebbles.event

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_1297
import net.minecraft.class_1309

fun interface ItemPickupCallback {

  /**
   * Callback that is called when an item pickup is sent.
   *
   * @param player the player that picked up the item
   * @param item the item that was picked up
   * @param count the amount of items that were picked up
   * @return true to stop the remaining listeners from being called
   */
  fun onSendPickup(player: class_1309, item: class_1297, count: Int): Boolean

  companion object {
    val EVENT: Event<ItemPickupCallback> = EventFactory.createArrayBacked(
      ItemPickupCallback::class.java
    ) { listeners ->
      ItemPickupCallback { player, item, count ->
        for (listener in listeners) {
          // The first listener that returns true ends the loop, so listeners after it are never
          // called for this pickup.
          if (listener.onSendPickup(player, item, count)) {
            return@ItemPickupCallback true
          }
        }
        // With no listeners, or none returning true, the result is false.
        false
      }
    }
  }
}
