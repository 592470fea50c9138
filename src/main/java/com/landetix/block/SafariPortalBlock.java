/*
 * Handles the block that sends players into the Safari dimension. Placement picks a horizontal
 * axis from the direction the player faces, and display ticks spawn portal particles. When a
 * server player is inside the block, the code first applies a per-player debounce. It then asks
 * SafariManager whether the player is already in a session or on cooldown, looks up the dimension
 * named in SafariConfig, and records the player's return position and facing with the manager.
 * Only after all that does it teleport the player.
 */
package com.landetix.block;

import com.landetix.config.SafariConfig;
import com.landetix.manager.SafariManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Safari Portal Block.
 *
 * Portal-like block oriented along a horizontal axis (X or Z) using the
 * HORIZONTAL_AXIS state property.
 *
 * Rendering:
 *  - randomDisplayTick() emits PORTAL particles for the swirling effect.
 *
 * On entity inside:
 *  - Only server players are teleported to the Safari dimension.
 *  - Cooldown check (real-time, configured in hours).
 *  - The return position is stored before teleporting.
 */
public class SafariPortalBlock extends class_2248 {

    /**
     * Shared by every portal block, keyed by player UUID, holding the wall-clock millisecond of
     * that player's last counted touch.
     */
    private static final Map<UUID, Long> lastAttempt = new HashMap<>();
    /**
     * The entity-inside hook runs repeatedly while a player stands in the block, so this 3-second
     * window stops messages and checks from repeating every tick.
     */
    private static final long DEBOUNCE_MS = 3000L;

    public SafariPortalBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default axis is the one placement picks for north or south facing.
        method_9590(method_9595().method_11664().method_11657(class_2741.field_12529, class_2350.class_2351.field_11051));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // The axis property has to be added here, or the constructor's default state and placement
        // could not set it.
        builder.method_11667(class_2741.field_12529);
    }

    // ── State generation ─────────────────────────────────────────────────────

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2350 facing = ctx.method_8042();
        // Facing east or west gives field_11048, and facing north or south gives field_11051.
        class_2350.class_2351 axis = (facing != class_2350.field_11043 && facing != class_2350.field_11035)
                ? class_2350.class_2351.field_11048
                : class_2350.class_2351.field_11051;
        return method_9564().method_11657(class_2741.field_12529, axis);
    }

    // ── Particle effects ──────────────────────────────────────────────────────

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        // Each call spawns four particles, each at a random point inside the block's unit cube.
        // Each velocity component is (f - 0.5) * 0.5 for f in [0, 1), so it lies in [-0.25, 0.25).
        for (int i = 0; i < 4; i++) {
            double x = pos.method_10263() + random.method_43058();
            double y = pos.method_10264() + random.method_43058();
            double z = pos.method_10260() + random.method_43058();
            double vx = (random.method_43057() - 0.5) * 0.5;
            double vy = (random.method_43057() - 0.5) * 0.5;
            double vz = (random.method_43057() - 0.5) * 0.5;
            world.method_8406(class_2398.field_11214, x, y, z, vx, vy, vz);
        }
    }

    // ── Entity inside ─────────────────────────────────────────────────────────

    @Override
    @SuppressWarnings("null")
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Teleporting and session state live on the server, so client-side calls do nothing.
        if (world.method_8608())
            return;
        if (!(entity instanceof class_3222 plr)) return;

        UUID id = plr.method_5667();
        long now = System.currentTimeMillis();

        Long last = lastAttempt.get(id);
        if (last != null && (now - last) < DEBOUNCE_MS)
            return;
        // The stamp is written before the session and cooldown checks, so a refused attempt also
        // restarts the 3-second window.
        lastAttempt.put(id, now);

        // The cast depends on the client check above.
        MinecraftServer server = ((class_3218) world).method_8503();
        SafariManager mgr = SafariManager.get(server);

        // Already in Safari
        if (mgr.isInSafari(id))
            return;

        // Check cooldown
        if (mgr.hasCooldown(id)) {
            long remaining = mgr.getRemainingCooldownSeconds(id);
            long hours = remaining / 3600;
            // For example, 5430 seconds left gives hours 1 and "30", and 300 seconds gives 0 and
            // "05".
            long mins = (remaining % 3600) / 60;
            plr.method_7353(
                    class_2561.method_43469("landetix.msg.cooldown",
                            String.valueOf(hours), String.format("%02d", mins))
                            .method_27692(class_124.field_1061),
                    true);
            return;
        }

        // Teleport to Safari
        String dimId = SafariConfig.get().safariDimension;
        class_2960 safariId = class_2960.method_60654(dimId);
        class_5321<class_1937> safariDimKey = class_5321
                .method_29179(class_7924.field_41223, safariId);

        class_3218 safariWorld = server.method_3847(safariDimKey);
        // If the dimension is missing, the player gets a message and no return position is stored.
        if (safariWorld == null) {
            plr.method_7353(
                    class_2561.method_43469("landetix.msg.dim_missing", dimId)
                            .method_27692(class_124.field_1061),
                    false);
            return;
        }

        // Save return pos — pass yaw/pitch so player faces original direction on
        // return
        mgr.setPendingReturnPos(
                id,
                plr.method_23317(),
                plr.method_23318(),
                plr.method_23321(),
                plr.method_36454(),
                plr.method_36455(),
                ((class_3218) world).method_27983().method_29177().toString());

        // The return position is already stored, and the player arrives at fixed coordinates in
        // the Safari world with yaw and pitch both 0.
        plr.method_14251(safariWorld, 5.5, -32, 12.5, 0f, 0f);
    }
}
