package com.landetix;

import com.landetix.block.ModBlocks;
import com.landetix.config.SafariConfig;
import com.landetix.config.SafariSpawnConfig;
import com.landetix.events.SafariEvents;
import com.landetix.item.ModItems;
import com.landetix.manager.SafariManager;
import com.landetix.util.SafariBiomeReplacer;
import com.landetix.util.SafariCommand;
import com.landetix.util.SafariMapInstaller;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CMAllstars: LandeTix
 *
 * Pokémon Safari Zone recreation using Cobblemon's
 * Safari Ball and biome-based wild spawn pools.
 */
public class LandeTixMod implements ModInitializer {

    public static final String MOD_ID = "landetix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[LandeTix] Initializing Safari Zone mod...");

        // 1. Load config
        SafariConfig.load();

        // 2. Register portal block + item and the safari ball item (before server starts)
        ModBlocks.register();
        ModItems.register();

        // 3. Register Safari event handlers
        SafariEvents.registerAll();

        // 4. Register biome replacements
        SafariBiomeReplacer.register();

        // 5. Register admin commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                SafariCommand.register(dispatcher));

        // 6. Server tick → session checker
        ServerTickEvents.END_SERVER_TICK.register(server ->
                SafariManager.get(server).tick());

        // 7. On server start: install map, write custom spawn datapack, apply dimension rules
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // These three steps run in this order on every server start.
            SafariMapInstaller.installIfNeeded(server);
            // Files are written after startup, so anything added or changed here is picked up by
            // the next datapack load, not the one already done.
            SafariSpawnConfig.installDatapack(server);
            // The gamerule is reapplied on every start, overriding any value set for this world in
            // between.
            applyDimensionRules(server);
        });

        // 8. Server stop → only log, sessions are already persisted
        ServerLifecycleEvents.SERVER_STOPPING.register(server ->
                LOGGER.info("[LandeTix] Server stopping — all safari sessions are already persisted."));

        LOGGER.info("[LandeTix] Ready! Safari dimension: '{}' | Using cobblemon:safari_ball",
                SafariConfig.get().safariDimension);
    }

    /**
     * Dimension-level rules for the Safari world:
     *  - randomTickSpeed 0: disables random block ticks in the zone
     */
    private void applyDimensionRules(MinecraftServer server) {
        // Resolves the configured id to a world key the same way the portal block does, so both
        // agree on which world is the safari.
        String dimId = SafariConfig.get().safariDimension;
        class_2960 safariId = class_2960.method_60654(dimId);
        class_5321<class_1937> safariKey =
                class_5321.method_29179(class_7924.field_41223, safariId);
        class_3218 safariWorld = server.method_3847(safariKey);
        // A missing dimension is only logged and startup continues. The portal later tells players
        // the dimension is missing.
        if (safariWorld == null) {
            LOGGER.warn("[LandeTix] Safari dimension '{}' not found — skipping gamerule setup.", dimId);
            return;
        }

        // Sets the random tick speed rule to 0 for this world's rules, as the method doc states.
        safariWorld.method_8450().method_20746(class_1928.field_19399)
                .method_35236(0, server);
        LOGGER.info("[LandeTix] randomTickSpeed set to 0 in '{}'.", dimId);
    }
}
