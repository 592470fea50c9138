// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, hands (the main hand holds the selected hotbar slot)
// and the messages in the order they came, chat and action bar.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();
    public final List<Message> messages = new ArrayList<>();

    public record Message(class_2561 text, boolean overlay) {}

    public class_1657(class_1937 world, UUID uuid, String name) { super(world, uuid, name); }

    public class_1661 method_31548() { return inventory; }
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.field_7545) : method_6079();
    }
    public class_1799 method_6079() { return inventory.field_7544.get(0); }
    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); }
    public List<class_2561> chat() { return texts(false); }
    public List<class_2561> actionBar() { return texts(true); }

    private List<class_2561> texts(boolean overlay) {
        return messages.stream().filter(m -> m.overlay() == overlay).map(Message::text).toList();
    }
}
