// Stand-in for Minecraft's ItemStack (class_1799): an item and a count, stored in NBT by the item's id.
package net.minecraft;

import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public class_1792 method_7909() { return item; }
    public int method_7947() { return count; }
    public boolean method_7960() { return item == null || count <= 0; }
    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        // Reads only the item's settings, so every stack of an item shares its components;
        // Minecraft keeps per-stack changes.
        return method_7960() ? null : (T) item.settings.components.get(type);
    }

    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        tag.method_10569("count", count);
        return tag;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        class_2487 tag = (class_2487) nbt;
        return Optional.ofNullable(class_7923.field_41178.method_10223(class_2960.method_60654(tag.method_10558("id"))))
                .map(item -> new class_1799(item, tag.method_10545("count") ? tag.method_10550("count") : 1));
    }
}
