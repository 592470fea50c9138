// Stand-in for Minecraft's PalettedContainer (class_2841): a cube of values.
package net.minecraft;

import java.util.Arrays;

public class class_2841<T> {
    private final int size;
    private final Object[] values;

    public class_2841(int size, T fill) {
        this.size = size;
        values = new Object[size * size * size];
        Arrays.fill(values, fill);
    }

    @SuppressWarnings("unchecked")
    public T method_12321(int x, int y, int z) { return (T) values[(y * size + z) * size + x]; }
    public void method_35321(int x, int y, int z, T value) { values[(y * size + z) * size + x] = value; }
}
