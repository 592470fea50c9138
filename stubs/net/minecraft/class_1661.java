// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armor, 1 offhand, and the selected hotbar slot.
package net.minecraft;

import java.util.List;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public int field_7545;

    public int method_5439() { return 41; }

    public class_1799 method_5438(int slot) {
        // Slots above 40 reach the offhand here, whether read or written; Minecraft reads them as
        // empty and ignores writes.
        return slot < 36 ? field_7547.get(slot) : slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    /** Slots 0-35 main, 36-39 armor, 40 offhand, as in Minecraft. */
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else field_7544.set(0, stack);
    }

    public void method_5448() {
        for (List<class_1799> list : List.of(field_7547, field_7548, field_7544)) list.replaceAll(s -> class_1799.field_8037);
    }
}
