// Stand-in for Minecraft's PlayerManager (class_3324): the online players; they connect with an offline-mode UUID.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null);
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() { return players; }

    /** The player joins at the overworld spawn. */
    public class_3222 connect(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server.method_3847(class_1937.field_25179), id, name);
        players.add(player);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        players.remove(player);
    }
}
