// Stand-in for Minecraft's DataComponentTypes (class_9334): FOOD alone.
package net.minecraft;

public class class_9334 {
    public static final class_9331<Object> field_50075 = new class_9331<>();
}
