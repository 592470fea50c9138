// Stand-in for Minecraft's ChunkSection (class_2826): 16x16x16 block states (air at first) and 4x4x4 biome entries.
package net.minecraft;

public class class_2826 {
    private final class_2841<class_2680> blocks = new class_2841<>(16, class_2246.field_10124.method_9564());
    private final class_2841<class_6880<class_1959>> biomes;

    public class_2826(class_6880<class_1959> biome) { biomes = new class_2841<>(4, biome); }

    public class_2680 method_12254(int x, int y, int z) { return blocks.method_12321(x, y, z); }

    public class_2680 method_16675(int x, int y, int z, class_2680 state) {
        class_2680 old = blocks.method_12321(x, y, z);
        blocks.method_35321(x, y, z, state);
        return old;
    }

    public class_2841<class_6880<class_1959>> method_38294() { return biomes; }
}
