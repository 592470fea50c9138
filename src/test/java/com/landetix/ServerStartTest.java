/*
 * Checks the work the mod does while a server starts. It copies a prepared safari map into the
 * world's dimension folder, turns a JSON file of spawn entries into a datapack, and sets random
 * tick speed in the safari world. Each case starts extra servers with ModTest.start, either on a
 * sibling folder or on the test's own world, and then reads the files or game rule they leave
 * behind.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landetix.config.SafariConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.class_1928;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ServerStartTest extends ModTest {

    static int randomTickSpeed(class_3218 world) {
        // Returns the int value of rule class_1928.field_19399 in the given world.
        return world.method_8450().method_20746(class_1928.field_19399).method_20763();
    }

    @Test
    void safariMapIsInstalledUntilTheDimensionHasRegions() throws Exception {
        // The map source lives under config/landetix/safari-map. The finally block deletes it so
        // that later starts in other tests do not copy it.
        Path map = Path.of("config/landetix/safari-map");
        try {
            Files.createDirectories(map.resolve("region"));
            Files.writeString(map.resolve("region/r.0.0.mca"), "region data");
            Files.writeString(map.resolve("level.dat"), "level");
            Files.writeString(map.resolve("session.lock"), "lock");
            // A sibling world is used because the per-test server started before the map existed,
            // so its safari dimension has nothing to copy into.
            Path world = worldDir().resolveSibling(worldDir().getFileName() + "-map");
            delete(world);
            start(world);
            Path dim = world.resolve("dimensions/landetix/safari");
            assertEquals("region data", Files.readString(dim.resolve("region/r.0.0.mca")));
            assertEquals("level", Files.readString(dim.resolve("level.dat")));
            // The region file and level.dat are copied, but session.lock is left out.
            assertFalse(Files.exists(dim.resolve("session.lock")));

            // On the second start the dimension already has a region file, so nothing is copied
            // and the newly added r.1.0.mca stays out.
            Files.writeString(map.resolve("region/r.1.0.mca"), "later");
            start(world);
            assertFalse(Files.exists(dim.resolve("region/r.1.0.mca")));
        } finally {
            delete(map);
        }
    }

    @Test
    void customSpawnPackHasOneFilePerZoneWithEntries() throws Exception {
        Path spawns = Path.of("config/cobblemon-allstars/cmallstar_landetix_spawns.json");
        Path pack = worldDir().resolve("datapacks/landetix-custom-spawns");
        try {
            Files.writeString(spawns, "{\"zones\": {"
                    + "\"safari_fire_zone\": [{\"pokemon\": \"heatran\", \"weight\": 1, \"bucket\": \"ultra-rare\"}, {\"weight\": 5}],"
                    + "\"safari_ice_zone\": [{\"bucket\": \"rare\"}], \"safari_zen_zone\": []}}");
            // The pack folder already exists from the per-test server's start. A hand-edited
            // pack.mcmeta is expected to survive the next start untouched.
            Files.writeString(pack.resolve("pack.mcmeta"), "hand-edited");
            start(worldDir());
            assertEquals("hand-edited", Files.readString(pack.resolve("pack.mcmeta")));
            Path dir = pack.resolve("data/cobblemon/spawn_pool_world");
            try (Stream<Path> files = Files.list(dir)) {
                // Only the fire zone gets a file, named zone id plus "_custom.json". The ice entry
                // has no pokemon and the zen zone is empty, so zones with no usable entry produce
                // no file.
                assertEquals(java.util.List.of("safari_fire_zone_custom.json"), files.map(p -> p.getFileName().toString()).toList());
            }
            JsonObject root = JsonParser.parseString(Files.readString(dir.resolve("safari_fire_zone_custom.json"))).getAsJsonObject();
            assertTrue(root.get("enabled").getAsBoolean());
            // The fire zone's second entry lacks a pokemon and is dropped, which leaves one spawn.
            assertEquals(1, root.getAsJsonArray("spawns").size());
            JsonObject spawn = root.getAsJsonArray("spawns").get(0).getAsJsonObject();
            assertEquals("heatran", spawn.get("pokemon").getAsString());
            assertEquals("ultra-rare", spawn.get("bucket").getAsString());
            // Fields the entry did not give are filled in: level "10-30", context "grounded", and
            // a biome condition of "#landetix:" plus the zone id. The weight 1 becomes 1.0.
            assertEquals("10-30", spawn.get("level").getAsString());
            assertEquals("grounded", spawn.get("context").getAsString());
            assertEquals(1.0, spawn.get("weight").getAsDouble());
            assertEquals("#landetix:safari_fire_zone",
                    spawn.getAsJsonObject("condition").getAsJsonArray("biomes").get(0).getAsString());

            // A broken file is kept as it is, and the start goes on to the dimension rules.
            Files.writeString(spawns, "{\"zones\": {");
            // The spawns file is unreadable, yet the start still reaches the dimension rules and
            // sets random ticks to 0. The file is not rewritten.
            assertEquals(0, randomTickSpeed(start(worldDir()).method_3847(safari().method_27983())));
            assertEquals("{\"zones\": {", Files.readString(spawns));
        } finally {
            Files.deleteIfExists(spawns);
        }
    }

    @Test
    void randomTicksStopInTheSafariAndAMissingSafariIsOnlyLogged() {
        // After start, the safari world's random tick speed is 0.
        assertEquals(0, randomTickSpeed(safari()));

        SafariConfig.get().safariDimension = "landetix:nowhere";
        Path world = worldDir().resolveSibling(worldDir().getFileName() + "-missing");
        delete(world);
        // With a dimension id that names no world, a new server still starts and the real safari
        // world keeps 3, the standard default, because the rule is never applied.
        assertEquals(3, randomTickSpeed(start(world).method_3847(safari().method_27983())));
    }
}
