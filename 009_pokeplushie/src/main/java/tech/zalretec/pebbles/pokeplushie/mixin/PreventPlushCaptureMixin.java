/*
 * Intercepts the hit handling of an empty ball entity for plush Pokemon. For an entity hit on a
 * tagged PokemonEntity, it messages the throwing player and drops a refund stack when the level's
 * field_9236 is false. Then, in every case, it discards the ball and cancels the original handler.
 * The refund comes from a chain of lookups: zero-argument methods with ball-like names, then
 * fields with matching names, then any class_1799-typed field, then the class_3857 stack. toStack
 * turns each candidate value into a non-empty stack or the constant field_8037.
 */
package tech.zalretec.pebbles.pokeplushie.mixin;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a Poke Ball hits a plush (tagged PokemonEntity), drop an actual Poke Ball item
 * of the same type (Great/Ultra/etc) and discard the ball entity without calling
 * Cobblemon's catch logic.
 */
@Mixin(EmptyPokeBallEntity.class)
public abstract class PreventPlushCaptureMixin {

    @Inject(method = "onHit(Lnet/minecraft/world/phys/HitResult;)V", at = @At("HEAD"), cancellable = true)
    private void pokeplushie_preventPlushCapture(class_239 hit, CallbackInfo ci) {
        // Only entity hits are intercepted; any other hit result falls through to the normal catch
        // logic.
        if (!(hit instanceof class_3966 ehr)) return;

        class_1297 target = ehr.method_17782();
        if (!(target instanceof PokemonEntity)) return;
        if (!target.method_5752().contains("pokeplushie_plush")) return;

        class_1297 self = (class_1297)(Object)this;

        // The message and the refund drop happen only when field_9236 is false, while the discard
        // and cancel below run regardless.
        if (!self.method_37908().field_9236) {
            // The owner is read only when the ball is a class_3857; otherwise no chat message is
            // sent.
            class_1297 owner = (self instanceof class_3857 tip) ? tip.method_24921() : null;
            if (owner instanceof class_3222 player) {
                player.method_43496(class_2561.method_43470("[Plush] You can't catch plushies.").method_27692(class_124.field_1054));
            }

            class_1799 refund = resolveActualBallStack(self);
            // When no stack resolves, the ball still vanishes, with nothing dropped.
            if (!refund.method_7960()) {
                class_1542 drop = new class_1542(self.method_37908(), self.method_23317(), self.method_23318(), self.method_23321(), refund);
                drop.method_18799(self.method_18798().method_1021(-0.25).method_1031(0, 0.25, 0));
                self.method_37908().method_8649(drop);
            }
        }

        // Discarding before cancelling removes the ball entity, and the cancel keeps the original
        // hit handling from running for a plush.
        self.method_31472();
        ci.cancel();
    }

    /**
     * The first non-empty result wins, and field_8037 comes back when every source fails, so the
     * result is never null.
     */
    private static class_1799 resolveActualBallStack(class_1297 self) {
        class_1799 fromGetter = tryBallGetter(self);
        if (!fromGetter.method_7960()) return fromGetter;

        class_1799 fromFields = tryBallFields(self);
        if (!fromFields.method_7960()) return fromFields;

        if (self instanceof class_3857 tip) {
            class_1799 s = tip.method_7495();
            return s.method_7960() ? class_1799.field_8037 : s.method_7972();
        }

        return class_1799.field_8037;
    }

    private static class_1799 tryBallGetter(class_1297 self) {
        // Walks from the runtime class up through every superclass, so private and inherited
        // methods are both tried. Order within one class follows getDeclaredMethods, which the JDK
        // leaves unspecified.
        for (Class<?> c = self.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String name = m.getName().toLowerCase();
                if (m.getParameterCount() != 0) continue;
                // The name is lowercased first, so the match ignores case; any name containing
                // "ball" passes.
                if (!(name.contains("ball") || name.contains("pokeball") || name.contains("poke_ball"))) continue;

                try {
                    m.setAccessible(true);
                    Object val = m.invoke(self);
                    class_1799 stack = toStack(val);
                    if (!stack.method_7960()) return stack;
                } catch (Throwable ignored) {}
            }
        }
        return class_1799.field_8037;
    }

    private static class_1799 tryBallFields(class_1297 self) {
        for (Class<?> c = self.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                String name = f.getName().toLowerCase();
                // This first pass also accepts names containing type, variant or kind; a value
                // only counts if toStack can turn it into a non-empty stack.
                boolean looksRelevant = name.contains("ball") || name.contains("pokeball") || name.contains("poke_ball")
                        || name.contains("type") || name.contains("variant") || name.contains("kind");
                if (!looksRelevant) continue;

                try {
                    f.setAccessible(true);
                    Object val = f.get(self);
                    class_1799 stack = toStack(val);
                    if (!stack.method_7960()) return stack;
                } catch (Throwable ignored) {}
            }
        }

        // Second pass ignores names and takes any field whose declared type is exactly class_1799.
        for (Class<?> c = self.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() != class_1799.class) continue;
                try {
                    f.setAccessible(true);
                    Object val = f.get(self);
                    class_1799 stack = toStack(val);
                    if (!stack.method_7960()) return stack;
                } catch (Throwable ignored) {}
            }
        }

        return class_1799.field_8037;
    }

    private static class_1799 toStack(Object val) {
        // Null values, such as unset fields, map to the empty constant.
        if (val == null) return class_1799.field_8037;

        if (val instanceof class_1799 stack) return stack.method_7960() ? class_1799.field_8037 : stack.method_7972();
        if (val instanceof class_1792 item) return new class_1799(item);

        // These are looked up with getMethod, so only public ones count, inherited ones included;
        // they are tried in this order, and the first to return a non-empty class_1799 or any
        // class_1792 wins.
        String[] methodNames = {
                "getStack", "asStack", "toStack",
                "getItemStack", "asItemStack", "toItemStack",
                "getItem", "asItem", "toItem"
        };

        for (String mn : methodNames) {
            try {
                Method m = val.getClass().getMethod(mn);
                Object out = m.invoke(val);
                if (out instanceof class_1799 s && !s.method_7960()) return s.method_7972();
                if (out instanceof class_1792 i) return new class_1799(i);
            } catch (Throwable ignored) {}
        }

        // As a last resort, the fields "stack" and then "item" are read on the value's own class
        // only.
        try {
            Field f = val.getClass().getDeclaredField("stack");
            f.setAccessible(true);
            Object out = f.get(val);
            if (out instanceof class_1799 s && !s.method_7960()) return s.method_7972();
        } catch (Throwable ignored) {}

        try {
            Field f = val.getClass().getDeclaredField("item");
            f.setAccessible(true);
            Object out = f.get(val);
            if (out instanceof class_1792 i) return new class_1799(i);
        } catch (Throwable ignored) {}

        return class_1799.field_8037;
    }
}
