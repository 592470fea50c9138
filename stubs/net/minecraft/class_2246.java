// Stand-in for Minecraft's Blocks (class_2246): AIR and the crops the mod names.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = block(), field_10293 = block(), field_10609 = block(),
            field_10247 = block(), field_10341 = block(), field_46287 = block(), field_46285 = block(),
            field_46286 = block(), field_46284 = block(), field_10424 = block(), field_9974 = block(),
            field_16999 = block(), field_43228 = block();

    private static class_2248 block() { return new class_2248(class_4970.class_2251.method_9637()); }
}
