// Stand-in for Minecraft's AbstractBlock: a block's settings and the behaviour every block has by default.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) { this.field_23155 = settings; }

    public class_2251 settings() { return field_23155; }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); }

    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                  class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {}

    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {}

    /** Drops the block entity when the block itself changes. */
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }

    public boolean method_9542(class_2680 state) { return field_23155.randomTicks; }

    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {}

    public boolean method_9506(class_2680 state) { return false; }

    public int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) { return 0; }

    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    public class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }

    /** A predicate on a block in the world. */
    @FunctionalInterface
    public interface class_4973 { boolean test(class_2680 state, class_1922 world, class_2338 pos); }

    /** A predicate on a block in the world and a type (an entity type). */
    @FunctionalInterface
    public interface class_4972<A> { boolean test(class_2680 state, class_1922 world, class_2338 pos, A type); }

    /** Block settings, set through a chain of calls. */
    public static class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        float hardness, resistance;
        class_2498 sound = class_2498.field_11544;
        ToIntFunction<class_2680> luminance = state -> 0;
        boolean toolRequired, burnable, opaque = true, randomTicks, collidable = true;
        float velocityMultiplier = 1.0f;
        class_3619 pistonBehavior = class_3619.field_15974;
        /**
         * These predicates and allowsSpawning stay null until they are set in this stub, while
         * Minecraft's settings start each with a default predicate.
         */
        class_4973 solidBlock, emissiveLighting, suffocates, blockVision;
        class_4972<class_1299<?>> allowsSpawning;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
        public class_2251 method_29292() { toolRequired = true; return this; }
        /**
         * Resistance is stored as given here, while Minecraft's strength clamps a negative
         * resistance to zero.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_9632(float strength) { return method_9629(strength, strength); }
        public class_2251 method_9626(class_2498 sound) { this.sound = sound; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
        public class_2251 method_50013() { burnable = true; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        public class_2251 method_9640() { randomTicks = true; return this; }
        public class_2251 method_50012(class_3619 behavior) { pistonBehavior = behavior; return this; }
        public class_2251 method_9634() { collidable = false; opaque = false; return this; }
        public class_2251 method_23351(float multiplier) { velocityMultiplier = multiplier; return this; }
        public class_2251 method_26236(class_4973 p) { solidBlock = p; return this; }
        public class_2251 method_26249(class_4973 p) { emissiveLighting = p; return this; }
        public class_2251 method_26243(class_4973 p) { suffocates = p; return this; }
        public class_2251 method_26245(class_4973 p) { blockVision = p; return this; }
        public class_2251 method_26235(class_4972<class_1299<?>> p) { allowsSpawning = p; return this; }

        public float hardness() { return hardness; }
        public float resistance() { return resistance; }
        public boolean burnable() { return burnable; }
        public float velocityMultiplier() { return velocityMultiplier; }
    }
}
