// Stand-in for Minecraft's DoublePerlinNoiseSampler: seeded gradient noise over octaves. Octave i (counting
// from firstOctave) samples at frequency 2^i with the listed amplitude; the result stays near [-1, 1].
package net.minecraft;

import java.util.List;
import java.util.Random;

/**
 * Values differ from the game's. This stub shuffles its table with java.util.Random, runs one
 * Perlin pass per octave and divides by the sum of the absolute amplitudes. Minecraft adds two
 * octave samplers, the second at slightly scaled coordinates, with per-octave halving and a fixed
 * scale.
 */
public class class_5216 {
    private final class_5487 parameters;
    private final int[] perm = new int[512];

    private class_5216(long seed, class_5487 parameters) {
        this.parameters = parameters;
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) p[i] = i;
        Random random = new Random(seed);
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i]; p[i] = p[j]; p[j] = t;
        }
        for (int i = 0; i < 512; i++) perm[i] = p[i & 255];
    }

    public static class_5216 method_39126(long seed, class_5487 parameters) { return new class_5216(seed, parameters); }

    public class_5487 parameters() { return parameters; }

    public double method_30408(double x, double y, double z) {
        double total = 0, weight = 0;
        List<Double> amplitudes = parameters.comp_517();
        for (int i = 0; i < amplitudes.size(); i++) {
            double amplitude = amplitudes.get(i);
            if (amplitude == 0) continue;
            double f = Math.pow(2.0, parameters.comp_516() + i);
            total += amplitude * perlin(x * f, y * f, z * f);
            weight += Math.abs(amplitude);
        }
        return weight == 0 ? 0 : total / weight;
    }

    private double perlin(double x, double y, double z) {
        int xi = (int) Math.floor(x) & 255, yi = (int) Math.floor(y) & 255, zi = (int) Math.floor(z) & 255;
        x -= Math.floor(x);
        y -= Math.floor(y);
        z -= Math.floor(z);
        double u = fade(x), v = fade(y), w = fade(z);
        int a = perm[xi] + yi, aa = perm[a] + zi, ab = perm[a + 1] + zi;
        int b = perm[xi + 1] + yi, ba = perm[b] + zi, bb = perm[b + 1] + zi;
        return lerp(w, lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x - 1, y, z)),
                        lerp(u, grad(perm[ab], x, y - 1, z), grad(perm[bb], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(perm[aa + 1], x, y, z - 1), grad(perm[ba + 1], x - 1, y, z - 1)),
                        lerp(u, grad(perm[ab + 1], x, y - 1, z - 1), grad(perm[bb + 1], x - 1, y - 1, z - 1))));
    }

    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    /** The noise's first octave and its amplitude per octave. */
    public record class_5487(int comp_516, List<Double> comp_517) {}
}
