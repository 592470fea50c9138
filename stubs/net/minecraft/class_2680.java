// Stand-in for Minecraft's BlockState (class_2680): a block with a value for each of its properties, written as
// Minecraft writes a state in commands: id[property=value,...].
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public class_2248 method_26204() { return block; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { return (T) values.get(property); }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + block);
        // A new object on each call here; Minecraft hands back one shared precomputed state per
        // combination, so equal states compare == only there.
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    @Override
    public String toString() {
        return class_7923.field_41175.method_10221(block) + (values.isEmpty() ? "" : values.entrySet().stream()
                .map(e -> e.getKey().name() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}
