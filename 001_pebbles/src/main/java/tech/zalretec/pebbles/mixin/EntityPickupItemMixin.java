package tech.zalretec.pebbles.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tech.zalretec.pebbles.event.ItemPickupCallback;

@Mixin(class_1309.class)
public abstract class EntityPickupItemMixin {

    @Inject(method = "sendPickup", at = @At("HEAD"), cancellable = true)
    public void sendItemPickup(class_1297 item, int count, CallbackInfo ci) {
        // Cast via Object; at runtime this is the class_1309 instance.
        class_1309 entity = (class_1309) (Object) this;

        // Only class_1542 items fire the event; other picked-up entities pass unchanged.
        if (item instanceof class_1542) {
            // Trigger event
            boolean shouldCancel = ItemPickupCallback.Companion.getEVENT().invoker().onSendPickup(entity, item, count);

            if (shouldCancel) {
                // Cancelling at HEAD skips the whole original method.
                ci.cancel();
            }
        }
    }
}
