/*
 * Injects at the start of tryUsePortal on class_1297 so that, for class_3222 instances,
 * PortalHandler.INSTANCE.usePortal decides first; when it returns true the original method is
 * cancelled, otherwise that method runs as usual.
 */
package tech.zalretec.pebbles.portalcommands.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_9797;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tech.zalretec.pebbles.portalcommands.portal.PortalHandler;

@Mixin(net.minecraft.class_1297.class)
public class PortalCommandEntityMixin {

    // Command portals replace the normal portal behaviour for players
    @Inject(at = @At("HEAD"), method = "tryUsePortal", cancellable = true)
    private void onTryUsePortal(class_9797 portal, class_2338 pos, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a subtype of class_1297 when
        // compiled.
        net.minecraft.class_1297 entity = (net.minecraft.class_1297)(Object)this;

        if (entity instanceof class_3222) {
            boolean isCommandPortal = PortalHandler.INSTANCE.usePortal((class_3222) entity, pos);
            if (isCommandPortal) {
                // Cancelling at HEAD skips the whole original body, so the normal portal handling
                // never runs for this call.
                ci.cancel();
            }
        }
    }

}
