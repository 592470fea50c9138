// Stand-in for Minecraft's BlockSoundGroup (class_2498): GLASS alone.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11537 = new class_2498();
}
