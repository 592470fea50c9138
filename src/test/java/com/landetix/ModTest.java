/*
 * Base for every test class. The static block first deletes the config directory, so a file left
 * from an earlier run cannot pass the existence check, and records whether initialization wrote
 * the config. Each test starts a server in a freshly deleted world folder named after its class
 * and method. Afterwards the config file is removed and reloaded, so settings a test changed do
 * not leak into the next one. Helpers give subclasses the two worlds, joining players, portal
 * touches and command runs read back as plain text.
 */
package com.landetix;

import com.landetix.block.ModBlocks;
import com.landetix.config.SafariConfig;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;

/** The mod as its host loads it: onInitialize once per JVM, a fresh server with its own world for each test. */
abstract class ModTest {
    /**
     * A relative path, resolved against the working directory, that points at the file the mod
     * loads and the tests rewrite.
     */
    static final Path CONFIG = Path.of("config/cobblemon-allstars/cmallstar_landetix.json");
    /**
     * Items registered under fixed ids so that the mod's item rules can find them. Only BREAD
     * carries the class_9334.field_50075 component, and that is what lets it pass the use rules
     * while STICK is refused.
     */
    static final class_1792 BALL = item("cobblemon:safari_ball", new class_1792.class_1793());
    static final class_1792 STICK = item("minecraft:stick", new class_1792.class_1793());
    static final class_1792 BREAD = item("minecraft:bread", new class_1792.class_1793().method_57349(class_9334.field_50075, "food"));
    /**
     * Captured right after onInitialize, before any resetConfig runs, so StartTest can tell that
     * initialization itself wrote the file.
     */
    static final boolean CONFIG_WRITTEN_AT_START;

    static {
        delete(Path.of("config"));
        new LandeTixMod().onInitialize();
        CONFIG_WRITTEN_AT_START = Files.exists(CONFIG);
    }

    MinecraftServer server;

    @BeforeEach
    void startServer(TestInfo info) {
        // The folder is deleted first, so sessions or cooldowns saved in an earlier run cannot
        // carry into this test.
        Path world = Path.of("worlds", getClass().getSimpleName() + "-" + info.getTestMethod().get().getName());
        delete(world);
        server = start(world);
    }

    @AfterEach
    void resetConfig() throws IOException {
        // With the file gone, load leaves the shared config at its defaults.
        Files.deleteIfExists(CONFIG);
        SafariConfig.load();
    }

    static class_1792 item(String id, class_1792.class_1793 settings) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), new class_1792(settings));
    }

    /**
     * A server started on a folder that already exists picks up what was saved there. Tests use
     * this to restart on the same world.
     */
    static MinecraftServer start(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    static void delete(Path path) {
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            // Reverse order visits children before parents, so each directory is empty by the time
            // it is deleted. A failed File.delete is ignored.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Path worldDir() { return server.method_27050(class_5218.field_24188); }
    class_3218 overworld() { return server.method_3847(class_1937.field_25179); }
    class_3218 safari() { return server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("landetix:safari"))); }
    class_3222 join(String name) { return server.method_3760().connect(name); }

    /** The player walks into the portal block where they stand. */
    static void touchPortal(class_3222 player) {
        // The block position is always 0, 64, 0. Only the world comes from the player.
        ModBlocks.SAFARI_PORTAL.method_9548(ModBlocks.SAFARI_PORTAL.method_9564(), player.method_37908(), new class_2338(0, 64, 0), player);
    }

    /** A typed command: what the source is told, or the refusal. */
    String run(class_3222 player, int level, String command) {
        // The source keeps the feedback and errors it receives in lists. A parse failure returns
        // its message instead. Otherwise the result is all feedback and then all errors, joined by
        // newlines, or "" when nothing was sent.
        class_2168 source = new class_2168(server, player, level);
        try {
            server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        }
        return text(Stream.concat(source.feedback.stream(), source.errors.stream()).toList());
    }

    static String text(List<class_2561> messages) {
        return messages.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    static class_1799 stack(class_1792 item, int count) { return new class_1799(item, count); }

    static void assertStack(class_1792 item, int count, class_1799 stack) {
        // Comparing item and count as one string makes a failure show both values.
        org.junit.jupiter.api.Assertions.assertEquals(item + "x" + count, stack.method_7909() + "x" + stack.method_7947());
    }
}
