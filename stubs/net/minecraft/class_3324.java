// Stand-in for Minecraft's PlayerManager (class_3324): the online players; they connect with an offline-mode UUID,
// and each one's world, position, facing and inventory are kept in playerdata/<uuid>.dat as Minecraft keeps them.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** The player joins where their saved data puts them, without a world change, or else at the overworld spawn. */
    public class_3222 connect(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        Path file = file(id);
        class_3222 player;
        try {
            class_2487 data = Files.exists(file) ? class_2507.method_10633(file) : null;
            if (data == null) {
                player = new class_3222(overworld, id, name);
            } else {
                class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223,
                        class_2960.method_60654(data.method_10558("Dimension"))));
                player = new class_3222(world != null ? world : overworld, id, name);
                player.x = data.method_10574("X");
                player.y = data.method_10574("Y");
                player.z = data.method_10574("Z");
                player.yaw = data.method_10583("Yaw");
                player.pitch = data.method_10583("Pitch");
                class_2499 items = data.method_10554("Inventory", 10);
                for (int i = 0; i < items.size(); i++) {
                    class_2487 item = items.method_10602(i);
                    class_1799.method_57360(server.method_30611(), item).ifPresent(s -> player.method_31548().method_5447(item.method_10571("Slot"), s));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // No ServerPlayConnectionEvents.JOIN fires here, though Fabric fires it when a player
        // joins.
        players.add(player);
        ((class_3218) player.method_37908()).loadChunk(player.method_23317(), player.method_23321());
        return player;
    }

    public void disconnect(class_3222 player) {
        // Listeners get a new empty handler here rather than the leaving player's own, which
        // Fabric passes, so they can't reach the player through it.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(), server);
        save(player);
        players.remove(player);
    }

    public void save(class_3222 player) {
        class_2487 data = new class_2487();
        data.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        // Separate X, Y, Z, Yaw and Pitch keys here; Minecraft's player data keeps position in a
        // Pos list of three doubles and facing in a Rotation list.
        data.method_10549("X", player.x);
        data.method_10549("Y", player.y);
        data.method_10549("Z", player.z);
        data.method_10548("Yaw", player.yaw);
        data.method_10548("Pitch", player.pitch);
        class_2499 items = new class_2499();
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (stack.method_7960()) continue;
            class_2487 item = (class_2487) stack.method_57358(server.method_30611());
            item.method_10567("Slot", (byte) slot);
            items.add(item);
        }
        data.method_10566("Inventory", items);
        Path file = file(player.method_5667());
        try {
            Files.createDirectories(file.getParent());
            class_2507.method_10630(data, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file(UUID id) { return server.method_27050(class_5218.field_24182).resolve(id + ".dat"); }
}
