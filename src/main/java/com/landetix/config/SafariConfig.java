package com.landetix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration loaded from config/cobblemon-allstars/cmallstar_landetix.json.
 * All fields have sensible defaults.
 */
public class SafariConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("cobblemon-allstars/cmallstar_landetix.json");

    /**
     * Every load() replaces this object, so an old reference still holds the old values.
     */
    private static SafariConfig INSTANCE;

    // ── Fields ──────────────────────────────────────────────────────────────

    /** The dimension ID used as the Safari Zone (must exist in the datapack). */
    public String safariDimension = "landetix:safari";

    /** Number of Safari Balls each player starts the session with. */
    public int safariballCount = 30;

    /** Total session duration in minutes. */
    public int sessionDurationMinutes = 30;

    /** Show a timer for the player's remaining session time. */
    public boolean showBossBar = true;

    /** Seconds before session end to send a "warning" message. */
    public int warningAtSeconds = 300;

    /** Allow players to break blocks inside the Safari dimension. */
    public boolean allowBlockBreaking = false;

    /** Allow players to place blocks inside the Safari dimension. */
    public boolean allowBlockPlacing = false;

    /** Allow crafting inside the Safari dimension. */
    public boolean allowCrafting = false;

    /**
     * Whether Safari Balls remaining when the session ends are dropped.
     */
    public boolean dropRemainingBalls = false;

    /**
     * Hours before a player can enter the Safari Zone again (real-time).
     * Default: 24 hours.
     */
    public int cooldownHours = 24;

    /**
     * Vanilla biome → landetix biome replacement list.
     */
    public Map<String, String> biomeReplacements = new LinkedHashMap<>() {
        {
            // Keys are vanilla biome ids, values are landetix biome ids, kept in insertion
            // order. When the file has this field, Gson replaces the whole map, so these defaults
            // are not merged into a user's list.
            put("minecraft:badlands", "landetix:safari_mesa_zone");
            put("minecraft:basalt_deltas", "landetix:safari_fire_zone");
            put("minecraft:ice_spikes", "landetix:safari_ice_zone");
            put("minecraft:bamboo_jungle", "landetix:safari_zen_zone");
            put("minecraft:dark_forest", "landetix:safari_dark_zone");
            put("minecraft:plains", "landetix:safari_water_zone");
            put("minecraft:sunflower_plains", "landetix:safari_grass_zone");
            put("minecraft:mushroom_fields", "landetix:safari_psychic_zone");
            put("minecraft:cherry_grove", "landetix:safari_fairy_zone");
            put("minecraft:stony_peaks", "landetix:safari_rock_steel_zone");
        }
    };

    // ── Load / Save ─────────────────────────────────────────────────────────

    public static SafariConfig get() {
        // Loads on first use if called before initialization.
        if (INSTANCE == null)
            load();
        return INSTANCE;
    }

    public static void load() {
        try {
            // A failure here is only logged; the read or save below then reports its own error.
            Files.createDirectories(CONFIG_PATH.getParent());
        } catch (IOException e) {
            System.err.println("[LandeTix] Failed to create config directory: " + e.getMessage());
        }

        if (Files.exists(CONFIG_PATH)) {
            try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
                // Fields missing from the file keep their defaults because the no-argument
                // constructor runs first. A field written as null in the JSON becomes null.
                INSTANCE = GSON.fromJson(r, SafariConfig.class);
                // An empty file parses to null
                if (INSTANCE == null)
                    INSTANCE = new SafariConfig();
                // Runs only after a successful read, never on a freshly created default config.
                migrate();
            } catch (IOException | JsonParseException e) {
                System.err.println("[LandeTix] Failed to read config, using defaults: " + e.getMessage());
                INSTANCE = new SafariConfig();
            }
        } else {
            // On first run the defaults are written, so the file exists for editing.
            INSTANCE = new SafariConfig();
            save();
        }
    }

    /**
     * Updates older configs: replaces a minecraft:ocean mapping with
     * minecraft:plains → landetix:safari_water_zone.
     */
    private static void migrate() {
        // This migration depends only on plains being absent. Removing plains from the file does
        // not stick, because it is re-added on the next load. A null map is left as is.
        boolean changed = false;
        if (INSTANCE.biomeReplacements != null) {
            if (!INSTANCE.biomeReplacements.containsKey("minecraft:plains")) {
                INSTANCE.biomeReplacements.remove("minecraft:ocean");
                INSTANCE.biomeReplacements.put("minecraft:plains", "landetix:safari_water_zone");
                changed = true;
                System.out.println("[LandeTix] Config migrated: added minecraft:plains → landetix:safari_water_zone.");
            }
        }
        // The file is rewritten only when the migration changed something.
        if (changed)
            save();
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // Overwrites the file in place and writes INSTANCE, so INSTANCE must be set first.
            try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(INSTANCE, w);
            }
        } catch (IOException e) {
            System.err.println("[LandeTix] Failed to save config: " + e.getMessage());
        }
    }
}
