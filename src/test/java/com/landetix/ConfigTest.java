/*
 * Checks how SafariConfig.load turns the JSON file at CONFIG into the live object returned by
 * get(). Fields in the file override defaults, missing fields keep them, an ocean mapping is moved
 * to plains and saved back, and a broken or empty file yields the defaults.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.config.SafariConfig;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigTest extends ModTest {

    @Test
    void fileValuesAreReadAndMissingFieldsKeepDefaults() throws Exception {
        Files.writeString(CONFIG, "{\"safariballCount\": 12, \"showBossBar\": false}");
        SafariConfig.load();
        SafariConfig cfg = SafariConfig.get();
        assertEquals(12, cfg.safariballCount);
        assertFalse(cfg.showBossBar);
        assertEquals(30, cfg.sessionDurationMinutes);
        assertEquals("landetix:safari", cfg.safariDimension);
        // When the file has no biomeReplacements, the full default table of 10 entries is kept.
        assertEquals(10, cfg.biomeReplacements.size());
    }

    @Test
    void oceanMappingIsMigratedToPlainsAndRewritten() throws Exception {
        Files.writeString(CONFIG, "{\"biomeReplacements\": {\"minecraft:ocean\": \"landetix:safari_water_zone\", \"minecraft:badlands\": \"landetix:safari_mesa_zone\"}}");
        SafariConfig.load();
        // The map holds only the file's own entries, with ocean renamed to plains and its target
        // kept. Default entries are not merged into a map the file supplies.
        assertEquals(Map.of("minecraft:badlands", "landetix:safari_mesa_zone", "minecraft:plains", "landetix:safari_water_zone"),
                SafariConfig.get().biomeReplacements);
        // load writes the migrated table back to disk, so the ocean key does not return on the
        // next load.
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("minecraft:plains"));
        assertFalse(written.contains("minecraft:ocean"));
    }

    @Test
    void emptyOrBrokenFileGivesDefaults() throws Exception {
        // The JSON is cut off after a comma. Both this parse failure and the empty file below
        // leave every field at its default.
        Files.writeString(CONFIG, "{\"safariballCount\": 12,");
        SafariConfig.load();
        assertEquals(30, SafariConfig.get().safariballCount);
        Files.writeString(CONFIG, "");
        SafariConfig.load();
        assertEquals(30, SafariConfig.get().safariballCount);
        assertEquals(24, SafariConfig.get().cooldownHours);
        assertEquals("landetix:safari_water_zone", SafariConfig.get().biomeReplacements.get("minecraft:plains"));
    }
}
