// Stand-in for Minecraft's MinecraftServer: the overworld and one world per data/<namespace>/dimension/<name>.json
// on the classpath, a biome registry of vanilla's minecraft:plains and the data/<namespace>/worldgen/biome/<name>.json
// files, the players, the command dispatcher and the tick. No world generation: class_3218 makes new chunks plain.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

/**
 * Drives the Fabric lifecycle and tick events through explicit calls to start, tick and stop, with
 * no running server loop.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_5455.class_6890 registries = new class_5455.class_6890();
    private final class_3324 playerManager = new class_3324(this);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** One set of game rules for every world, as in Minecraft. */
    public final class_1928 gameRules = new class_1928();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir.toAbsolutePath();
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        for (class_2960 id : resources("data", "dimension").keySet()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
            worlds.put(key, new class_3218(this, key));
        }
        class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);
        class_2378.method_10230(biomes, class_2960.method_60654("plains"), new class_1959());
        for (class_2960 id : resources("data", "worldgen/biome").keySet()) class_2378.method_10230(biomes, id, new class_1959());
        registries.add(biomes);
    }

    /** Registers the commands, then fires SERVER_STARTED. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /**
     * Fires only END_SERVER_TICK and ticks no world, whereas Minecraft's tick also fires
     * START_SERVER_TICK and ticks every world.
     */
    public void tick() { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }

    /** Fires SERVER_STOPPING, then saves the data of each player still online. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        // Only player data is saved, unlike Minecraft, which also saves the worlds and later fires
        // SERVER_STOPPED.
        playerManager.method_14571().forEach(playerManager::save);
    }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Path method_27050(class_5218 path) { return worldDir.resolve(path.relativePath()).normalize(); }
    public class_5455.class_6890 method_30611() { return registries; }
    public class_3324 method_3760() { return playerManager; }

    /** Files on the classpath at root/<namespace>/sub, by id: sub itself (an empty path), or the .json files in it. */
    public static Map<class_2960, Path> resources(String root, String sub) {
        Map<class_2960, Path> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources(root))) {
                // Resources inside jars are skipped, so data packs in jars add no worlds or biomes
                // here, unlike Minecraft's data loading.
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> namespaces = Files.list(Path.of(url.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        String ns = namespace.getFileName().toString();
                        Path path = namespace.resolve(sub);
                        if (Files.isRegularFile(path)) found.put(class_2960.method_60655(ns, ""), path);
                        if (!Files.isDirectory(path)) continue;
                        try (Stream<Path> files = Files.list(path)) {
                            List<Path> jsons = files.filter(f -> f.toString().endsWith(".json")).sorted().toList();
                            for (Path f : jsons) found.put(class_2960.method_60655(ns, f.getFileName().toString().replace(".json", "")), f);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
