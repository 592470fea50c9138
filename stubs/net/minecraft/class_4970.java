// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings, which stay readable.
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    public final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    /** Called by the host while an entity stands inside the block. */
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {}

    public static class class_2251 {
        public boolean collidable = true, opaque = true;
        public float hardness, resistance;
        public ToIntFunction<class_2680> luminance = state -> 0;
        public class_2498 sounds;
        public class_3620 mapColor;

        public static class_2251 method_9637() { return new class_2251(); }
        /**
         * Only collidable is cleared here; Minecraft's noCollision also clears opaque.
         */
        public class_2251 method_9634() { collidable = false; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_9631(ToIntFunction<class_2680> luminance) { this.luminance = luminance; return this; }
        public class_2251 method_9626(class_2498 sounds) { this.sounds = sounds; return this; }
        public class_2251 method_31710(class_3620 mapColor) { this.mapColor = mapColor; return this; }
    }
}
