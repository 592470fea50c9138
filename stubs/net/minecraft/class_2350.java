// Stand-in for Minecraft's Direction (class_2350) and its Axis: the horizontal ones and UP.
package net.minecraft;

public enum class_2350 {
    field_11043, field_11035, field_11039, field_11034, field_11036;

    /** The horizontal direction a yaw faces: 0 south, 90 west, 180 north, -90 east. */
    public static class_2350 method_10150(double yaw) {
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[(int) Math.floor(yaw / 90 + 0.5) & 3];
    }

    public enum class_2351 {
        field_11048("x"), field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        @Override public String toString() { return name; }
    }
}
