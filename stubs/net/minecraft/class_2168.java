// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with feedback and errors the host reads.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;
    public final List<class_2561> feedback = new ArrayList<>(), errors = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_9211() { return server; }
    public class_3222 method_44023() { return player; }
    public boolean method_9259(int level) { return permissionLevel >= level; }
    public void method_9213(class_2561 message) { errors.add(message); }
    /**
     * Ignores the broadcast flag; Minecraft can also relay the message to operators when it is
     * set.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { feedback.add(message.get()); }
}
