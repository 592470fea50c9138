// Stand-in for Minecraft's GameRules (class_1928): integer rules, randomTickSpeed starting at 3; the server holds one set for all its worlds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4312> field_19399 = new class_4313<>(3);
    private final Map<class_4313<?>, class_4315> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> new class_4312(k.initial));
    }

    public static final class class_4313<T extends class_4315> {
        private final int initial;

        private class_4313(int initial) { this.initial = initial; }
    }

    public abstract static class class_4315 {}

    public static class class_4312 extends class_4315 {
        private int value;

        private class_4312(int value) { this.value = value; }

        public int method_20763() { return value; }
        /**
         * The server argument is ignored; Minecraft uses it to notify the rule's change listeners.
         */
        public void method_35236(int value, MinecraftServer server) { this.value = value; }
    }
}
