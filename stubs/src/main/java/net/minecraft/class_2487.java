// Stand-in for Minecraft's NbtCompound: saved data as named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte method_10711() { return 10; }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2520 method_10580(String key) { return entries.get(key); }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10551(String key) { entries.remove(key); }

    private void put(String key, byte type, Object value) { entries.put(key, new class_2519(type, value)); }

    private Object get(String key) { return entries.get(key) instanceof class_2519 v ? v.value() : null; }

    public void method_10567(String key, byte value) { put(key, (byte) 1, value); }
    public void method_10569(String key, int value) { put(key, (byte) 3, value); }
    public void method_10544(String key, long value) { put(key, (byte) 4, value); }
    public void method_10582(String key, String value) { put(key, (byte) 8, value); }
    public void method_10556(String key, boolean value) { put(key, (byte) 1, (byte) (value ? 1 : 0)); }

    public byte method_10571(String key) { return get(key) instanceof Number n ? n.byteValue() : 0; }
    public int method_10550(String key) { return get(key) instanceof Number n ? n.intValue() : 0; }
    public long method_10537(String key) { return get(key) instanceof Number n ? n.longValue() : 0L; }
    public String method_10558(String key) { return get(key) instanceof String s ? s : ""; }
    public boolean method_10577(String key) { return method_10571(key) != 0; }

    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int type) { return entries.get(key) instanceof class_2499 l ? l : new class_2499(); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() { return entries.toString(); }
}
