package tech.zalretec.pebbles.mixin;

import net.minecraft.class_1542;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tech.zalretec.pebbles.event.ItemPickupCallback;

@Mixin(class_1542.class)
public abstract class EntityPickupItemMixin {

    // Fires after vanilla's pickup-delay and owner checks, just before the stack goes into the
    // player's inventory, so listeners still see the whole stack.
    @Inject(method = "method_5694", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1661;method_7394(Lnet/minecraft/class_1799;)Z"), cancellable = true)
    public void sendItemPickup(class_1657 player, CallbackInfo ci) {
        // Cast via Object; at runtime this is the class_1542 instance.
        class_1542 item = (class_1542) (Object) this;

        // Trigger event
        boolean shouldCancel = ItemPickupCallback.Companion.getEVENT().invoker().onSendPickup(player, item, item.method_6983().method_7947());

        if (shouldCancel) {
            // The listener has removed the item entity and given its own stack: skip the insert.
            ci.cancel();
        }
    }
}
