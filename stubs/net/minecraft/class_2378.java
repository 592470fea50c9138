// Stand-in for Minecraft's Registry (class_2378): entries by Identifier and by RegistryKey.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id silently replaces the entry here, unlike Minecraft's registry, which
        // rejects a duplicate key.
        registry.entries.put(id, entry);
        return entry;
    }

    public T method_10223(class_2960 id) { return entries.get(id); }

    public class_2960 method_10221(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey.method_29177())).map(value -> new class_6880.class_6883<>(entryKey, value));
    }

    public class_5321<? extends class_2378<T>> method_30517() { return key; }
}
