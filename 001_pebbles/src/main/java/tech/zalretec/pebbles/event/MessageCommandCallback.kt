/*
 * Declares a Fabric event whose combined invoker hands the command source, target players and
 * signed message to every registered listener in registration order; nothing is returned, so no
 * listener can stop the rest.
 */
package tech.zalretec.pebbles.event

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_2168
import net.minecraft.class_3222
import net.minecraft.class_7471

fun interface MessageCommandCallback {
  fun onMessageCommand(
    source: class_2168,
    targets: Collection<class_3222>,
    signedMessage: class_7471
  )

  companion object {
    val EVENT: Event<MessageCommandCallback> = EventFactory.createArrayBacked(
      MessageCommandCallback::class.java
    ) { listeners ->
      MessageCommandCallback { source, targets, signedMessage ->
        for (listener in listeners) {
          // An exception thrown by one listener propagates out and skips the listeners after it.
          listener.onMessageCommand(source, targets, signedMessage)
        }
      }
    }
  }
}
