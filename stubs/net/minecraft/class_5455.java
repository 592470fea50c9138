// Stand-in for Minecraft's DynamicRegistryManager (class_5455) and its Immutable form: registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public void add(class_2378<?> registry) { registries.put(registry.method_30517(), registry); }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // A registry that isn't present gives null here, where Minecraft's manager throws an
        // IllegalStateException.
        return (class_2378<E>) registries.get(key);
    }

    public static class class_6890 extends class_5455 {}
}
