package com.landetix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Reads config/cobblemon-allstars/cmallstar_landetix_spawns.json and
 * writes one Cobblemon spawn-pool JSON per zone into the world's datapack folder
 * under spawn_pool_world/.
 *
 * Config format (cmallstar_landetix_spawns.json):
 * {
 *   "zones": {
 *     "safari_fire_zone": [
 *       { "pokemon": "forretress", "weight": 8, "bucket": "common" },
 *       { "pokemon": "heatran",    "weight": 1, "bucket": "ultra-rare" }
 *     ]
 *   }
 * }
 *
 * Fields per entry:
 *   pokemon  – Pokémon species name (lowercase, no namespace)
 *   bucket   – Cobblemon spawn bucket: common | uncommon | rare | ultra-rare
 *   weight   – relative spawn weight (higher = more frequent)
 *   level    – level range string e.g. "5-15" (default "10-30")
 *   context  – Cobblemon spawn context: grounded | submerged | surface | seafloor
 *              (default "grounded")
 */
public class SafariSpawnConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("cobblemon-allstars/cmallstar_landetix_spawns.json");

    // ── Config model ────────────────────────────────────────────────────────

    /** zone id (e.g. "safari_fire_zone") → list of spawn entries */
    public Map<String, List<SpawnEntry>> zones = new LinkedHashMap<>();

    /**
     * Field defaults apply to any property an entry's JSON omits. The pokemon default is empty,
     * and installDatapack skips such entries.
     */
    public static class SpawnEntry {
        public String pokemon = "";
        public String bucket = "common";
        public double weight = 10.0;
        public String level = "10-30";
        public String context = "grounded";
    }

    // ── Load ────────────────────────────────────────────────────────────────

    /** Loads (or creates with defaults) the spawn config file. */
    public static SafariSpawnConfig load() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
        } catch (IOException e) {
            System.err.println("[LandeTix] Failed to create config directory: " + e.getMessage());
        }

        // On first run the empty-zone template is written and returned.
        if (!Files.exists(CONFIG_PATH)) {
            SafariSpawnConfig def = createDefault();
            save(def);
            return def;
        }

        try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
            SafariSpawnConfig cfg = GSON.fromJson(r, SafariSpawnConfig.class);
            // An empty file parses to null. The default is then returned but not written back.
            return cfg != null ? cfg : createDefault();
        } catch (IOException | JsonParseException e) {
            System.err.println("[LandeTix] Could not read landetix_spawns.json: " + e.getMessage());
            return createDefault();
        }
    }

    private static void save(SafariSpawnConfig cfg) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(cfg, w);
            }
        } catch (IOException e) {
            System.err.println("[LandeTix] Could not write CMallstar_landetix_spawns.json: " + e.getMessage());
        }
    }

    /**
     * Returns a config with every custom zone list empty.
     *
     * Zones without entries are skipped by installDatapack, so only zones the
     * user fills in get a custom spawn file.
     */
    private static SafariSpawnConfig createDefault() {
        SafariSpawnConfig cfg = new SafariSpawnConfig();
        String[] zones = {
                "safari_mesa_zone", "safari_fire_zone", "safari_ice_zone",
                "safari_zen_zone", "safari_dark_zone", "safari_water_zone",
                "safari_grass_zone", "safari_psychic_zone", "safari_fairy_zone",
                "safari_rock_steel_zone"
        };
        for (String z : zones) cfg.zones.put(z, new ArrayList<>());
        return cfg;
    }

    // ── Datapack generation ─────────────────────────────────────────────────

    /**
     * Writes one spawn_pool_world JSON per zone with entries into the world's
     * datapack folder.
     */
    public static void installDatapack(MinecraftServer server) {
        // The file is reread on every call, so edits are used at the next server start without
        // restarting the game.
        SafariSpawnConfig cfg = load();

        // The pack sits in the world's datapacks folder, beside any other packs there.
        Path packRoot = server.method_27050(class_5218.field_24188).resolve("datapacks")
                .resolve("landetix-custom-spawns");

        try {
            // pack.mcmeta
            Path meta = packRoot.resolve("pack.mcmeta");
            Files.createDirectories(meta.getParent());
            // An existing pack.mcmeta is left untouched, so a hand-edited format or description
            // survives.
            if (!Files.exists(meta)) {
                Files.writeString(meta,
                        "{\n  \"pack\": {\n    \"pack_format\": 26,\n    \"description\": \"LandeTix custom spawns\"\n  }\n}");
            }

            Path spawnDir = packRoot.resolve("data/cobblemon/spawn_pool_world");
            Files.createDirectories(spawnDir);

            // Only zones with at least one usable entry produce a file. Files from zones later
            // emptied or removed from the config are not deleted and stay in the pack.
            for (var entry : cfg.zones.entrySet()) {
                String zone = entry.getKey();
                List<SpawnEntry> entries = entry.getValue();
                if (entries == null || entries.isEmpty()) continue;  // entry-less zone → no custom file

                JsonArray spawns = new JsonArray();
                for (SpawnEntry e : entries) {
                    // Entries without a species name are skipped instead of being written.
                    if (e.pokemon == null || e.pokemon.isBlank()) continue;
                    JsonObject obj = new JsonObject();
                    obj.addProperty("pokemon", e.pokemon);
                    // The other values are copied as given, without checks, e.g. level "5-15" or
                    // bucket "ultra-rare".
                    obj.addProperty("type", "pokemon");
                    obj.addProperty("context", e.context);
                    obj.addProperty("bucket", e.bucket);
                    obj.addProperty("level", e.level);
                    obj.addProperty("weight", e.weight);

                    JsonObject cond = new JsonObject();
                    JsonArray biomes = new JsonArray();
                    // Each spawn is limited to the tag named after its zone, e.g. safari_fire_zone
                    // gives #landetix:safari_fire_zone.
                    biomes.add("#landetix:" + zone);
                    cond.add("biomes", biomes);
                    obj.add("condition", cond);

                    spawns.add(obj);
                }
                // A zone whose entries were all skipped gets no file.
                if (spawns.size() == 0) continue;

                JsonObject root = new JsonObject();
                root.addProperty("enabled", true);
                root.add("spawns", spawns);

                // Example: safari_fire_zone is written to safari_fire_zone_custom.json,
                // overwriting any earlier file.
                Path out = spawnDir.resolve(zone + "_custom.json");
                Files.writeString(out, GSON.toJson(root));
                System.out.println("[LandeTix] Custom spawns written for " + zone
                        + " (" + spawns.size() + " entries)");
            }

        } catch (IOException e) {
            System.err.println("[LandeTix] Failed to write custom spawn datapack: " + e.getMessage());
        }
    }
}
