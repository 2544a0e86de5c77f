/*
 * Hooks the start of class_3082's static execute method and hands its command source, target
 * players and message to the MessageCommandCallback event, then lets the command run on unchanged.
 */
package tech.zalretec.pebbles.mixin;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_3082;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tech.zalretec.pebbles.event.MessageCommandCallback;

@Mixin(class_3082.class)
public class OnChatMixin {

    /**
     * The injection is not cancellable, so listeners can observe the command but not stop it.
     */
    @Inject(method = "execute", at = @At("HEAD"))
    private static void onChat(class_2168 source, Collection<class_3222> targets, class_7471 message, CallbackInfo ci) {
        MessageCommandCallback.Companion.getEVENT().invoker().onMessageCommand(source, targets, message);
    }
}
