// Stand-in for Minecraft's NbtCompound: named tag elements; typed getters answer a default (0, "", empty)
// when the key is missing or holds another type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); }

    public class_2520 method_10580(String key) { return entries.get(key); }

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** Whether key holds an element of that type; 99 matches any number. */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        int actual = e.method_10711();
        return actual == type || (type == 99 && (actual == 1 || actual == 3 || actual == 4));
    }

    public void method_10556(String key, boolean value) { entries.put(key, new class_2481((byte) (value ? 1 : 0))); }

    /**
     * This tests the whole number, not only its low byte as the game does: an int 256 reads true
     * here but false in the game.
     */
    public boolean method_10577(String key) { return number(key) != 0; }

    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }

    public int method_10550(String key) { return (int) number(key); }

    public void method_10544(String key, long value) { entries.put(key, new class_2503(value)); }

    public long method_10537(String key) { return number(key); }

    public void method_10567(String key, byte value) { entries.put(key, new class_2481(value)); }

    public byte method_10571(String key) { return (byte) number(key); }

    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }

    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.value() : ""; }

    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** The list under key if its elements have that type (an empty list matches any), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type)) return l;
        return new class_2499();
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean method_25928(String key) { return entries.get(key) instanceof class_2495 a && a.value().length == 4; }

    public UUID method_25926(String key) {
        // The game throws IllegalArgumentException unless the key holds exactly four ints; here
        // another type or a shorter array fails with a cast or index error, and a longer array is
        // read from its first four.
        int[] v = ((class_2495) entries.get(key)).value();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }

    private long number(String key) {
        class_2520 e = entries.get(key);
        if (e instanceof class_2481 b) return b.value();
        if (e instanceof class_2497 i) return i.value();
        if (e instanceof class_2503 l) return l.value();
        return 0;
    }

    @Override public byte method_10711() { return 10; }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override public int hashCode() { return entries.hashCode(); }
}
