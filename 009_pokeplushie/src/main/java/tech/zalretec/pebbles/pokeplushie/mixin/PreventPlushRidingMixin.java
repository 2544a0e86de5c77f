/*
 * Makes startRiding return false for any PokemonEntity carrying the plush tag, even when force is
 * true, so a plush can never mount anything. Untagged Pokemon and all other entities keep the
 * normal riding behaviour.
 */
package tech.zalretec.pebbles.pokeplushie.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class PreventPlushRidingMixin {

    private static final String PLUSH_TAG = "pokeplushie_plush";

    @Inject(method = "startRiding(Lnet/minecraft/world/entity/Entity;Z)Z", at = @At("HEAD"), cancellable = true)
    private void pokeplushie_blockPlushFromRidingAnything(
            class_1297 vehicle, boolean force,
            CallbackInfoReturnable<Boolean> cir
    ) {
        class_1297 self = (class_1297)(Object)this;

        if (!(self instanceof PokemonEntity)) return;
        if (!self.method_5752().contains(PLUSH_TAG)) return;

        // Setting a return value at HEAD cancels the method, so the mount never happens and
        // callers see false.
        cir.setReturnValue(false);
    }
}
