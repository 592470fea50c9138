// Stand-in for Minecraft's NbtCompound (class_2487): typed values by key; a missing key reads as 0, "", false or empty.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public boolean method_10545(String key) { return values.containsKey(key); }
    public Set<String> method_10541() { return values.keySet(); }

    public class_2520 method_10566(String key, class_2520 element) { values.put(key, element); return element; }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public void method_10567(String key, byte value) { values.put(key, value); }
    public void method_10548(String key, float value) { values.put(key, value); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public byte method_10571(String key) { return number(key).byteValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** Type 10 asks for a list of compounds. */
    public class_2499 method_10554(String key, int type) {
        // Only type 10 is checked here; Minecraft's compound gives an empty list whenever the
        // stored list's element type differs from the requested one.
        return values.get(key) instanceof class_2499 l && (type != 10 || l.stream().allMatch(e -> e instanceof class_2487)) ? l : new class_2499();
    }
}
