// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, hands and messages (chat and action bar apart).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();
    public final List<class_2561> chat = new ArrayList<>(), actionBar = new ArrayList<>();

    public class_1657(class_1937 world, UUID uuid, String name) { super(world, uuid, name); }

    public class_1661 method_31548() { return inventory; }
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(0) : method_6079();
    }
    public class_1799 method_6079() { return inventory.field_7544.get(0); }
    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBar : chat).add(message); }
}
