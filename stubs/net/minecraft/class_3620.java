// Stand-in for Minecraft's MapColor (class_3620): EMERALD_GREEN alone.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16001 = new class_3620();
}
