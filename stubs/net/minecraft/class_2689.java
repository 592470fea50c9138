// Stand-in for Minecraft's StateManager (class_2689) and its Builder: the default state takes each property's first value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    private final S defaultState;

    private class_2689(S defaultState) { this.defaultState = defaultState; }

    public S method_11664() { return defaultState; }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            // Adding a property twice just overwrites it here, where Minecraft's builder throws on
            // a duplicate property name.
            for (class_2769<?> p : properties) values.put(p, p.values().get(0));
            return this;
        }

        @SuppressWarnings("unchecked")
        public class_2689<O, S> method_11668() { return new class_2689<>((S) new class_2680((class_2248) owner, values)); }
    }
}
