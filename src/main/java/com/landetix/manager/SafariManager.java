/*
 * Runs each player's safari session and keeps it across restarts. onPlayerEnter snapshots the
 * inventory into a SafariPlayerData, replaces it with cobblemon safari balls and records the
 * pending return point. tick() counts the session down once per call and expires it. onPlayerExit
 * or expiry restores the snapshot, starts a wall-clock cooldown and teleports the player back.
 * Each entry, exit, expiry and cooldown change is followed by save(), which rewrites one NBT file
 * that the constructor reads back; ticks counted since the last save are not written.
 */
package com.landetix.manager;

import com.landetix.config.SafariConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class SafariManager {

    private static SafariManager INSTANCE;

    private final MinecraftServer server;
    /**
     * Holding an entry is what counts as being in a session for isInSafari and the SafariEvents
     * checks; the entry is removed on exit or expiry.
     */
    private final Map<UUID, SafariPlayerData> activePlayers = new HashMap<>();
    /**
     * Values are absolute expiry times in epoch milliseconds; expired entries stay in the map and
     * file and simply stop counting as a cooldown.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Each array holds x, y, z, yaw, pitch, with yaw and pitch widened to double; both pending
     * maps are filled together and consumed by the next onPlayerEnter.
     */
    private final Map<UUID, double[]> pendingReturnPos = new HashMap<>();
    private final Map<UUID, String>   pendingReturnDimensions = new HashMap<>();
    private Path saveFile;

    private SafariManager(MinecraftServer server) {
        this.server = server;
        this.saveFile = server.method_27050(class_5218.field_24188)
                              .resolve("data")
                              .resolve("landetix_sessions.nbt");
        load();
    }

    public static SafariManager get(MinecraftServer server) {
        if (INSTANCE == null || INSTANCE.server != server) {
            INSTANCE = new SafariManager(server);
        }
        return INSTANCE;
    }

    public void setPendingReturnPos(UUID id, double x, double y, double z, float yaw, float pitch, String dimension) {
        pendingReturnPos.put(id, new double[]{x, y, z, yaw, pitch});
        pendingReturnDimensions.put(id, dimension);
    }

    // === Session ===

    public void onPlayerEnter(class_3222 player) {
        UUID id = player.method_5667();
        // Re-entering while a session is active returns early, so the saved snapshot is never
        // overwritten by the safari-ball inventory.
        if (activePlayers.containsKey(id)) return;

        if (hasCooldown(id)) {
            long remaining = getRemainingCooldownSeconds(id);
            // Example: 5,430 seconds left gives hours 1 and mins 30, shown as "1" and "30"; 300
            // seconds gives "0" and "05".
            long hours = remaining / 3600;
            long mins  = (remaining % 3600) / 60;

            // Send the player back to the Overworld spawn while on cooldown.
            class_3218 overworld = server.method_3847(class_1937.field_25179);
            if (overworld != null) {
                class_2338 spawnPos = overworld.method_43126();
                player.method_14251(
                    overworld,
                    spawnPos.method_10263() + 0.5,
                    spawnPos.method_10264(),
                    spawnPos.method_10260() + 0.5,
                    player.method_36454(),
                    player.method_36455()
                );
            }

            player.method_7353(
                class_2561.method_43469("landetix.msg.cooldown", String.valueOf(hours), String.format("%02d", mins))
                         .method_27692(class_124.field_1061),
                false
            );
            return;
        }

        SafariConfig cfg = SafariConfig.get();
        // Counts 20 ticks per second: a 30-minute session is 30 * 60 * 20 = 36,000 ticks, which
        // tick() then decrements by one per call.
        int ticks = cfg.sessionDurationMinutes * 60 * 20;
        SafariPlayerData data = new SafariPlayerData(id, ticks);
        // The snapshot must be taken before the clear below, otherwise the saved copy would hold
        // nothing.
        data.saveInventory(getMainInventoryCopy(player), getArmorCopy(player),
                           player.method_6079().method_7972());

        player.method_31548().method_5448();

        class_1792 cobblemonBall = class_7923.field_41178
            .method_10223(class_2960.method_60655("cobblemon", "safari_ball"));
        class_1799 balls = new class_1799(cobblemonBall, cfg.safariballCount);
        player.method_31548().method_5447(0, balls);

        // Removing the pending entries makes them single-use; without a pending position
        // returnDimension stays null and the player is not teleported on exit, and a position
        // without a dimension falls back to minecraft:overworld.
        double[] pos = pendingReturnPos.remove(id);
        String   dim = pendingReturnDimensions.remove(id);
        if (pos != null) {
            data.saveReturnPosition(pos[0], pos[1], pos[2], (float) pos[3], (float) pos[4],
                                    dim != null ? dim : "minecraft:overworld");
        }

        activePlayers.put(id, data);
        save();

        player.method_7353(
            class_2561.method_43469("landetix.msg.welcome", String.valueOf(cfg.safariballCount), String.valueOf(cfg.sessionDurationMinutes))
                     .method_27692(class_124.field_1060),
            false
        );
    }

    public void onPlayerExit(class_3222 player) {
        UUID id = player.method_5667();
        SafariPlayerData data = activePlayers.remove(id);
        if (data == null) return;

        // Clearing first matters because restoreInventory only writes the slots the snapshot
        // covers, so anything in other slots would survive the exit.
        player.method_31548().method_5448();
        restoreInventory(player, data);
        setCooldown(id);
        save();

        teleportToReturnPos(player, data);
        player.method_7353(
            class_2561.method_43471("landetix.msg.inventory_restored").method_27692(class_124.field_1054),
            false
        );
    }

    public void tick() {
        // Iterating over a copied key array lets expireSession remove entries during the loop
        // without a ConcurrentModificationException.
        for (UUID id : activePlayers.keySet().toArray(new UUID[0])) {
            SafariPlayerData data = activePlayers.get(id);
            if (data == null || !data.inSafari) continue;

            // The count drops before the online check, so an offline player's session keeps
            // running down; when that player is next found online with 0 or fewer ticks left, the
            // session expires on that same tick.
            data.ticksRemaining--;
            class_3222 player = server.method_3760().method_14602(id);
            if (player == null) continue;

            // Example: warningAtSeconds 60 gives 1,200 ticks; the warning goes out once, on the
            // first online tick at or below that, because warningSent is then true and is saved
            // with the session.
            int warnTicks = SafariConfig.get().warningAtSeconds * 20;
            if (!data.warningSent && data.ticksRemaining <= warnTicks) {
                data.warningSent = true;
                player.method_7353(class_2561.method_43471("landetix.msg.warning").method_27692(class_124.field_1061), false);
            }

            // Once per second, when the config shows the timer: 1,240 ticks left shows 1:02.
            if (SafariConfig.get().showBossBar && data.ticksRemaining % 20 == 0) {
                int secsLeft = data.ticksRemaining / 20;
                int mins = secsLeft / 60;
                int secs = secsLeft % 60;
                player.method_7353(
                    class_2561.method_43469("landetix.msg.timer", String.valueOf(mins), String.format("%02d", secs))
                             .method_27692(class_124.field_1075),
                    true
                );
            }

            if (data.ticksRemaining <= 0) {
                expireSession(player, data);
            }
        }
    }

    public boolean isInSafari(UUID playerId) {
        return activePlayers.containsKey(playerId);
    }

    public SafariPlayerData getData(UUID playerId) {
        return activePlayers.get(playerId);
    }

    // === Cooldown ===

    public boolean hasCooldown(UUID id) {
        Long expiry = cooldowns.get(id);
        return expiry != null && System.currentTimeMillis() < expiry;
    }

    public long getRemainingCooldownSeconds(UUID id) {
        Long expiry = cooldowns.get(id);
        if (expiry == null) return 0;
        // Integer division truncates: 1,999 ms left reports 1 second, and an expiry already passed
        // reports 0 through Math.max.
        return Math.max(0, (expiry - System.currentTimeMillis()) / 1000);
    }

    public void clearCooldown(UUID id) {
        cooldowns.remove(id);
        save();
    }

    /**
     * Callers save afterwards. With cooldownHours 0 or negative no cooldown is recorded; the long
     * cast keeps the product from overflowing int, which would happen above 596 hours (597 *
     * 3,600,000 exceeds 2,147,483,647).
     */
    private void setCooldown(UUID id) {
        int hours = SafariConfig.get().cooldownHours;
        if (hours <= 0) return;
        cooldowns.put(id, System.currentTimeMillis() + (long) hours * 3600 * 1000);
    }

    /**
     * Same steps as onPlayerExit, except the expiry message is sent before the teleport rather
     * than the restore message after it.
     */
    private void expireSession(class_3222 player, SafariPlayerData data) {
        UUID id = player.method_5667();
        activePlayers.remove(id);
        player.method_31548().method_5448();
        restoreInventory(player, data);
        setCooldown(id);
        save();
        player.method_7353(class_2561.method_43471("landetix.msg.expired").method_27692(class_124.field_1061), false);
        teleportToReturnPos(player, data);
    }

    private void teleportToReturnPos(class_3222 player, SafariPlayerData data) {
        if (data.returnDimension == null) return;
        class_5321<class_1937> dimKey = class_5321.method_29179(
            class_7924.field_41223, class_2960.method_60654(data.returnDimension)
        );
        class_3218 returnWorld = server.method_3847(dimKey);
        if (returnWorld == null) {
            // Fall back to Overworld spawn if return dimension is gone
            returnWorld = server.method_3847(class_1937.field_25179);
            if (returnWorld == null) return;
            class_2338 spawnPos = returnWorld.method_43126();
            // The +0.5 centres the player on the spawn block's x and z, so spawn 10, 64, -3
            // becomes 10.5, 64, -2.5.
            player.method_14251(returnWorld, spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
                    spawnPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
            return;
        }
        player.method_14251(returnWorld, data.returnX, data.returnY, data.returnZ, data.returnYaw, data.returnPitch);
    }

    /**
     * Each stored stack is copied again on the way out, so the live inventory never shares objects
     * with the session data; null entries become the empty stack.
     */
    private void restoreInventory(class_3222 player, SafariPlayerData data) {
        class_1799[] inv   = data.getSavedInventory();
        class_1799[] armor = data.getSavedArmor();
        class_1799   off   = data.getSavedOffhand();
        if (inv != null) {
            for (int i = 0; i < inv.length && i < player.method_31548().field_7547.size(); i++) {
                player.method_31548().field_7547.set(i, inv[i] != null ? inv[i].method_7972() : class_1799.field_8037);
            }
        }
        if (armor != null) {
            for (int i = 0; i < armor.length; i++) {
                player.method_31548().field_7548.set(i, armor[i] != null ? armor[i].method_7972() : class_1799.field_8037);
            }
        }
        if (off != null) {
            player.method_31548().field_7544.set(0, off.method_7972());
        }
    }

    private class_1799[] getMainInventoryCopy(class_3222 player) {
        int size = player.method_31548().field_7547.size();
        class_1799[] copy = new class_1799[size];
        for (int i = 0; i < size; i++) {
            copy[i] = player.method_31548().field_7547.get(i).method_7972();
        }
        return copy;
    }

    private class_1799[] getArmorCopy(class_3222 player) {
        int size = player.method_31548().field_7548.size();
        class_1799[] copy = new class_1799[size];
        for (int i = 0; i < size; i++) {
            copy[i] = player.method_31548().field_7548.get(i).method_7972();
        }
        return copy;
    }

    // === Persistence ===

    private void save() {
        try {
            Files.createDirectories(saveFile.getParent());
            class_5455.class_6890 registries = server.method_30611();
            class_2487 root = new class_2487();

            class_2499 list = new class_2499();
            for (SafariPlayerData d : activePlayers.values()) list.add(d.toNbt(registries));
            root.method_10566("sessions", list);

            class_2487 cooldownsTag = new class_2487();
            for (Map.Entry<UUID, Long> entry : cooldowns.entrySet()) {
                // Cooldowns are stored as longs keyed by the UUID text, which load() parses back
                // with UUID.fromString.
                cooldownsTag.method_10544(entry.getKey().toString(), entry.getValue());
            }
            root.method_10566("cooldowns", cooldownsTag);

            class_2507.method_10630(root, saveFile);
        } catch (IOException e) {
            System.err.println("[LandeTix] Could not save sessions: " + e.getMessage());
        }
    }

    private void load() {
        if (!Files.exists(saveFile)) return;
        try {
            class_2487 root = class_2507.method_10633(saveFile);
            if (root == null) return;
            class_5455.class_6890 registries = server.method_30611();

            class_2499 list = root.method_10554("sessions", 10);
            for (int i = 0; i < list.size(); i++) {
                SafariPlayerData d = SafariPlayerData.fromNbt(list.method_10602(i), registries);
                activePlayers.put(d.playerId, d);
            }

            if (root.method_10545("cooldowns")) {
                class_2487 cooldownsTag = root.method_10562("cooldowns");
                for (String key : cooldownsTag.method_10541()) {
                    cooldowns.put(UUID.fromString(key), cooldownsTag.method_10537(key));
                }
            }
        } catch (IOException e) {
            System.err.println("[LandeTix] Could not load sessions: " + e.getMessage());
        }
    }
}
