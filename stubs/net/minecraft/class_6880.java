// Stand-in for Minecraft's RegistryEntry (class_6880) and its Reference, which has a key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
    }
}
