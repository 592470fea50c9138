/*
 * Rewrites chunks of one configured dimension as they load on the server. register hooks
 * onChunkLoad into the chunk-load event, and for each load in the dimension named by
 * SafariConfig's safariDimension, every section of the chunk is walked twice. First its 64 biome
 * cells are remapped through the biomeReplacements map, then its 4096 block positions are cleared
 * of any block in CROPS. A single flag gathered across all sections decides whether the chunk is
 * marked at the end. Nothing records that a chunk was already handled, so the work repeats on
 * every load of the same chunk.
 */
package com.landetix.util;

import com.landetix.LandeTixMod;
import com.landetix.config.SafariConfig;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public class SafariBiomeReplacer {

    // Blocs agricoles retirés des chunks du safari
    private static final Set<class_2248> CROPS = Set.of(
            class_2246.field_10293,
            class_2246.field_10609,
            class_2246.field_10247,
            class_2246.field_10341,
            class_2246.field_46287,
            class_2246.field_46285,
            class_2246.field_46286,
            class_2246.field_46284,
            class_2246.field_10424,
            class_2246.field_9974,
            class_2246.field_16999,
            class_2246.field_43228
    );

    /**
     * Each call adds one more listener, so calling it twice would run onChunkLoad twice for every
     * chunk load.
     */
    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register(SafariBiomeReplacer::onChunkLoad);
    }

    private static void onChunkLoad(class_3218 world, class_2818 chunk) {
        String dimId = SafariConfig.get().safariDimension;
        // Ids are compared as exact strings, so the configured value must match the world id text
        // character for character; any other world returns before the config map or the registry
        // is touched.
        if (!world.method_27983().method_29177().toString().equals(dimId)) return;

        // ── Remplacements de biomes définis dans la config ────────────────
        // Clé : ID du biome d'origine, valeur : ID du biome de remplacement.
        Map<String, String> replacements = SafariConfig.get().biomeReplacements;
        // The biome registry is looked up once per chunk load and reused for every cell of every
        // section.
        class_2378<class_1959> biomeRegistry = world.method_30349().method_30530(class_7924.field_41236);
        boolean chunkModified = false;

        for (class_2826 section : chunk.method_12006()) {

            // ── Remplacement de biomes ────────────────────────────────────────
            if (replacements != null && !replacements.isEmpty()) {
                class_2841<class_6880<class_1959>> container =
                        (class_2841<class_6880<class_1959>>) section.method_38294();

                // Biome storage holds one entry per 4×4×4 block cell, so indices 0 to 3 on each
                // axis cover all 64 entries of a section.
                for (int x = 0; x < 4; x++) {
                    for (int y = 0; y < 4; y++) {
                        for (int z = 0; z < 4; z++) {

                            class_6880<class_1959> current = container.method_12321(x, y, z);
                            Optional<class_5321<class_1959>> currentKey = current.method_40230();
                            // Holders with no registry key cannot be matched by id and are left
                            // unchanged.
                            if (currentKey.isEmpty()) continue;

                            String currentId = currentKey.get().method_29177().toString();
                            String replacementId = replacements.get(currentId);
                            if (replacementId == null) continue;

                            // A replacement id that parses to null is logged and skipped; this
                            // check and the registry check below run per matching cell, so one bad
                            // map entry can log up to 64 warnings per section.
                            class_2960 replacementKey = class_2960.method_12829(replacementId);
                            if (replacementKey == null) {
                                LandeTixMod.LOGGER.warn("[LandeTix] Invalid biome id: {}", replacementId);
                                continue;
                            }
                            class_5321<class_1959> newKey = class_5321.method_29179(
                                    class_7924.field_41236,
                                    replacementKey
                            );

                            Optional<class_6880.class_6883<class_1959>> newEntry = biomeRegistry.method_40264(newKey);

                            if (newEntry.isEmpty()) {
                                LandeTixMod.LOGGER.warn(
                                        "[LandeTix] Biome not found: {} — is the mod loaded?", replacementId);
                                continue;
                            }
                            // Any successful write sets the flag, even when the replacement names
                            // the same biome as the original.
                            container.method_35321(x, y, z, newEntry.get());
                            chunkModified = true;
                        }
                    }
                }
            }

            // ── Suppression des cultures ──────────────────────────────────────
            for (int bx = 0; bx < 16; bx++) {
                // Block removal runs for every section whether or not any biome replacement is
                // configured, and 16 per axis covers all 4096 positions.
                for (int by = 0; by < 16; by++) {
                    for (int bz = 0; bz < 16; bz++) {
                        class_2680 bs = section.method_12254(bx, by, bz);
                        if (CROPS.contains(bs.method_26204())) {
                            // Each matching block is overwritten with the default state of
                            // class_2246.field_10124.
                            section.method_16675(bx, by, bz, class_2246.field_10124.method_9564());
                            chunkModified = true;
                        }
                    }
                }
            }
        }

        if (chunkModified) {
            // Force le chunk à sauvegarder les modifications
            chunk.method_12008(true);
        }
    }
}
