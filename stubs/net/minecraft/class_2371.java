// Stand-in for Minecraft's DefaultedList (class_2371): a fixed-size list.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] items;

    private class_2371(Object[] items) { this.items = items; }

    public static <E> class_2371<E> method_10213(int size, E fill) {
        Object[] items = new Object[size];
        Arrays.fill(items, fill);
        return new class_2371<>(items);
    }

    @SuppressWarnings("unchecked")
    @Override public E get(int i) { return (E) items[i]; }
    /**
     * A null element is accepted here, unlike Minecraft's DefaultedList, which rejects null.
     */
    @Override public E set(int i, E e) { E old = get(i); items[i] = e; return old; }
    @Override public int size() { return items.length; }
}
