/*
 * Blocks outgoing sound packets from plush Pokemon for players who have muted plush sounds. Both
 * send overloads run at HEAD and share shouldCancel. That method reads the receiving player from
 * the handler, checks PlushSoundPrefs by UUID, pulls the source entity id out of the packet by
 * reflection and looks that entity up in the player's level. Any step that cannot be resolved lets
 * the packet through unchanged.
 */
package tech.zalretec.pebbles.pokeplushie.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2596;
import net.minecraft.class_2765;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7648;
import net.minecraft.class_8609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tech.zalretec.pebbles.pokeplushie.PlushSoundPrefs;

@Mixin(class_8609.class)
public abstract class MutePlushSoundsMixin {

    /**
     * Marker tag for plush entities; it must match the literal tag checked in the capture and
     * riding mixins.
     */
    private static final String PLUSH_TAG = "pokeplushie_plush";
    /**
     * Cached on the first successful lookup and reused by every later call on any instance.
     */
    private static Field PLAYER_FIELD;

    /**
     * Cancelling at HEAD skips the whole send, so the client never receives the packet.
     */
    @Inject(method = "send(Lnet/minecraft/network/protocol/Packet;)V", at = @At("HEAD"), cancellable = true)
    private void pokeplushie_mutePlushSounds_send(class_2596<?> packet, CallbackInfo ci) {
        if (shouldCancel(packet)) ci.cancel();
    }

    /**
     * The listener overload needs the same check, or muted sounds would still go out through it.
     */
    @Inject(method = "send(Lnet/minecraft/network/protocol/Packet;Lnet/minecraft/network/PacketSendListener;)V", at = @At("HEAD"), cancellable = true)
    private void pokeplushie_mutePlushSounds_send2(class_2596<?> packet, class_7648 listener, CallbackInfo ci) {
        if (shouldCancel(packet)) ci.cancel();
    }

    /**
     * Returns true only if the player resolves, is muted, the packet is a class_2765, its id is
     * positive and that id maps to a PokemonEntity with the plush tag; every other packet type
     * returns false.
     */
    private boolean shouldCancel(class_2596<?> packet) {
        class_3222 sp = resolvePlayer();
        if (sp == null) return false;

        UUID id = sp.method_5667();
        if (!PlushSoundPrefs.isMuted(id)) return false;

        if (packet instanceof class_2765 se) {
            int entityId = getSoundEntityId(se);
            // Ids of zero or below, including the -1 that getSoundEntityId returns when nothing
            // matched, count as unknown, so the packet is sent.
            if (entityId <= 0) return false;

            // If the id has no entity in the player's own level, the null fails the instanceof and
            // the sound is kept.
            class_1297 e = sp.method_37908().method_8469(entityId);
            return e instanceof PokemonEntity && e.method_5752().contains(PLUSH_TAG);
        }

        return false;
    }

    private class_3222 resolvePlayer() {
        Object self = this;
        // A handler that is not a class_3244 has no player to read, so nothing is muted for it.
        if (!(self instanceof class_3244)) return null;

        try {
            if (PLAYER_FIELD == null) {
                PLAYER_FIELD = class_3244.class.getDeclaredField("player");
                PLAYER_FIELD.setAccessible(true);
            }
            Object out = PLAYER_FIELD.get(self);
            return out instanceof class_3222 p ? p : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Reads the source entity id reflectively, trying known getter and field names.
    private static int getSoundEntityId(class_2765 pkt) {
        try {
            Method m = pkt.getClass().getMethod("getEntityId");
            Object out = m.invoke(pkt);
            if (out instanceof Integer i) return i;
        } catch (Throwable ignored) {}
        try {
            Method m = pkt.getClass().getMethod("getId");
            Object out = m.invoke(pkt);
            if (out instanceof Integer i) return i;
        } catch (Throwable ignored) {}

        // Field fallback uses getDeclaredField, so it only sees the packet's own class; the first
        // of id, entityId or sourceId holding an Integer wins.
        for (String fName : new String[]{"id", "entityId", "sourceId"}) {
            try {
                Field f = pkt.getClass().getDeclaredField(fName);
                f.setAccessible(true);
                Object out = f.get(pkt);
                if (out instanceof Integer i) return i;
            } catch (Throwable ignored) {}
        }
        return -1;
    }
}
