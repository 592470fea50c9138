// Stand-in for Minecraft's Item (class_1792) and its Settings, which stay readable.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 {
    public final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }
    /**
     * Always false here; Minecraft's Item gives true for an enchanted stack.
     */
    public boolean method_7870(class_1799 stack) { return false; }
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { return false; }

    public static class class_1793 {
        public int maxCount = 64;
        public boolean fireproof;
        public final Map<class_9331<?>, Object> components = new HashMap<>();

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public class_1793 method_24359() { fireproof = true; return this; }
        public <T> class_1793 method_57349(class_9331<T> type, T value) { components.put(type, value); return this; }
    }
}
