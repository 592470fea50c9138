// Stand-in for Minecraft's Direction (class_2350) and its Axis: the horizontal ones.
package net.minecraft;

public enum class_2350 {
    field_11043, field_11035, field_11039, field_11034;

    public enum class_2351 { field_11048, field_11051 }
}
