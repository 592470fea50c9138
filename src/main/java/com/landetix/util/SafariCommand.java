/*
 * Builds the /safari command tree on a Brigadier dispatcher and routes each subcommand to
 * SafariConfig or SafariManager. reload, setballs and settime act on the shared config object, and
 * the two setters write it back with SafariConfig.save. tp, kick, leave, status and the cooldown
 * subcommands fetch the server's SafariManager through SafariManager.get on each run and read or
 * update its session, return-position and cooldown data, teleporting with method_14251 where
 * needed. Every subcommand except leave sits behind a requires(src -> src.method_9259(2))
 * predicate, and the predicate on the cooldown node covers clear and check. Handlers return 1 on
 * success and 0 on a reported failure.
 */
package com.landetix.util;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.landetix.LandeTixMod;
import com.landetix.config.SafariConfig;
import com.landetix.manager.SafariManager;
import com.landetix.manager.SafariPlayerData;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class SafariCommand {

    /**
     * Registers the whole tree in one dispatcher.register call; each then attaches a child node,
     * and only nodes with executes end a runnable path.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("safari")

                // ── /safari reload ───────────────────────────────────────────
                .then(class_2170.method_9247("reload")
                        .requires(src -> src.method_9259(2))
                        .executes(ctx -> {
                            // Later SafariConfig.get calls, such as tp's dimension lookup, read
                            // whatever load leaves in place; nothing here checks whether loading
                            // worked.
                            SafariConfig.load();
                            ctx.getSource().method_9226(() ->
                                    class_2561.method_43470("[LandeTix] Config rechargée !")
                                            .method_27692(class_124.field_1060), true);
                            return 1;
                        })
                )

                // ── /safari tp <player> ──────────────────────────────────────
                // Téléporte un joueur dans la Safari Zone sans condition
                .then(class_2170.method_9247("tp")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> {
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    // The dimension id is read from the config on each run, so a
                                    // reload changes the tp target without registering the command
                                    // again.
                                    String dimId = SafariConfig.get().safariDimension;
                                    // The configured string becomes a world key in the
                                    // class_7924.field_41223 registry; its validity is only
                                    // checked through the null world lookup below.
                                    var key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimId));
                                    class_3218 safariWorld = ctx.getSource().method_9211().method_3847(key);

                                    // When no world matches the key, the command reports the id
                                    // and returns 0 before any return position is stored, so a
                                    // failed tp leaves the manager unchanged.
                                    if (safariWorld == null) {
                                        ctx.getSource().method_9213(class_2561.method_43470("Dimension safari introuvable : " + dimId));
                                        return 0;
                                    }

                                    // Sauvegarder sa position de retour
                                    SafariManager.get(ctx.getSource().method_9211()).setPendingReturnPos(
                                            target.method_5667(),
                                            target.method_23317(), target.method_23318(), target.method_23321(),
                                            target.method_36454(), target.method_36455(),
                                            target.method_37908().method_27983().method_29177().toString()
                                    );

                                    // Runs only after setPendingReturnPos has captured the
                                    // player's position, rotation and world id; moving the player
                                    // first would record the safari spawn as the return point.
                                    class_2338 spawn = safariWorld.method_43126();
                                    // Adding 0.5 to x and z centres the player on the spawn block,
                                    // so spawn (10, 64, -3) gives (10.5, 64, -2.5); y is used as
                                    // is, and yaw and pitch are reset to 0.
                                    target.method_14251(safariWorld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0f, 0f);

                                    // The second argument is true here, as in the other handlers
                                    // that change state; status and cooldown check pass false.
                                    ctx.getSource().method_9226(() ->
                                            class_2561.method_43470(target.method_5477().getString() + " téléporté dans la Safari Zone.")
                                                    .method_27692(class_124.field_1060), true);
                                    return 1;
                                })
                        )
                )

                // ── /safari kick <player> ────────────────────────────────────
                // Expulse un joueur de la Safari Zone et le téléporte au spawn overworld
                .then(class_2170.method_9247("kick")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> {
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    SafariManager mgr = SafariManager.get(ctx.getSource().method_9211());

                                    // Kick only acts on players the manager reports as in the
                                    // safari; anyone else gets an error and 0, with no teleport.
                                    if (!mgr.isInSafari(target.method_5667())) {
                                        ctx.getSource().method_9213(
                                                class_2561.method_43470(target.method_5477().getString() + " n'est pas dans la Safari Zone."));
                                        return 0;
                                    }

                                    // Téléporter au spawn overworld
                                    class_3218 overworld = ctx.getSource().method_9211().method_3847(class_1937.field_25179);
                                    // If the world lookup returns null the teleport is skipped,
                                    // yet the success message is still sent and 1 returned;
                                    // nothing in this handler clears the player's session itself.
                                    if (overworld != null) {
                                        class_2338 spawn = overworld.method_43126();
                                        target.method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0f, 0f);
                                    }

                                    ctx.getSource().method_9226(() ->
                                            class_2561.method_43470(target.method_5477().getString() + " expulsé de la Safari Zone.")
                                                    .method_27692(class_124.field_1054), true);
                                    return 1;
                                })
                        )
                )

                // ── /safari status ───────────────────────────────────────────
                // Affiche un message d'état
                .then(class_2170.method_9247("status")
                        .requires(src -> src.method_9259(2))
                        .executes(ctx -> {
                            // Status feedback is two fixed lines sent only to the caller; the
                            // per-player detail goes to the server log, not to chat.
                            SafariManager mgr = SafariManager.get(ctx.getSource().method_9211());
                            ctx.getSource().method_9226(() ->
                                    class_2561.method_43470("=== Safari Zone actifs ===")
                                            .method_27692(class_124.field_1065), false);
                            ctx.getSource().method_9226(() ->
                                    class_2561.method_43470("(Voir les logs pour les sessions actives)")
                                            .method_27692(class_124.field_1080), false);
                            // Une ligne par joueur en ligne avec une session : temps restant en minutes:secondes.
                            for (class_3222 p : ctx.getSource().method_9211().method_3760().method_14571()) {
                                // Only players returned by method_3760().method_14571() are
                                // checked, and those with no session data are skipped, so sessions
                                // of players outside that list never appear.
                                SafariPlayerData data = mgr.getData(p.method_5667());
                                if (data == null) continue;
                                // Ticks are divided by 20 with the remainder dropped, then split
                                // into minutes and zero-padded seconds: 3725 ticks give 186 s,
                                // logged as 3:06.
                                int secsLeft = data.ticksRemaining / 20;
                                LandeTixMod.LOGGER.info("[LandeTix] {} — {}:{} restant",
                                        p.method_5477().getString(), secsLeft / 60, String.format("%02d", secsLeft % 60));
                            }
                            // Returns 1 even when no player has a session and nothing is logged.
                            return 1;
                        })
                )

                // ── /safari setballs <n> ─────────────────────────────────────
                // Change le nombre de Safari Balls et sauvegarde dans la config
                .then(class_2170.method_9247("setballs")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                .executes(ctx -> {
                                    // Brigadier rejects values outside 1 to 64 before this handler
                                    // runs, so count is always in that range here.
                                    int count = IntegerArgumentType.getInteger(ctx, "count");
                                    // The value is written into the shared config object before
                                    // saving, so later readers of SafariConfig.get see it before
                                    // the file is written.
                                    SafariConfig.get().safariballCount = count;
                                    SafariConfig.save();
                                    ctx.getSource().method_9226(() ->
                                            class_2561.method_43470("Safari Balls réglées à " + count + ".")
                                                    .method_27692(class_124.field_1060), true);
                                    return 1;
                                })
                        )
                )

                // ── /safari settime <minutes> ────────────────────────────────
                // Change la durée du safari et sauvegarde dans la config
                .then(class_2170.method_9247("settime")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 120))
                                .executes(ctx -> {
                                    // The argument type limits minutes to 1 to 120; the value
                                    // replaces sessionDurationMinutes and is saved the same way as
                                    // setballs.
                                    int mins = IntegerArgumentType.getInteger(ctx, "minutes");
                                    SafariConfig.get().sessionDurationMinutes = mins;
                                    SafariConfig.save();
                                    ctx.getSource().method_9226(() ->
                                            class_2561.method_43470("Durée du safari réglée à " + mins + " minutes.")
                                                    .method_27692(class_124.field_1060), true);
                                    return 1;
                                })
                        )
                )

                // ── /safari leave ────────────────────────────────────────────
                // Le joueur lui-même quitte la Safari Zone
                .then(class_2170.method_9247("leave")
                        .executes(ctx -> {
                            // A source without a player makes the command return 0 with no
                            // message.
                            class_3222 player = ctx.getSource().method_44023();
                            if (player == null) return 0;
                            SafariManager mgr = SafariManager.get(ctx.getSource().method_9211());

                            // Uses the same isInSafari check as kick, so a player without a
                            // session gets an error and 0.
                            if (!mgr.isInSafari(player.method_5667())) {
                                ctx.getSource().method_9213(class_2561.method_43470("You are not in the Safari Zone."));
                                return 0;
                            }

                            class_3218 overworld = ctx.getSource().method_9211().method_3847(class_1937.field_25179);
                            // As with kick, a missing world skips the teleport; leave then still
                            // returns 1, and it sends no feedback on success.
                            if (overworld != null) {
                                class_2338 spawn = overworld.method_43126();
                                player.method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0f, 0f);
                            }
                            return 1;
                        })
                )

                // ── /safari cooldown ─────────────────────────────────────────
                .then(class_2170.method_9247("cooldown")
                        .requires(src -> src.method_9259(2))

                        // /safari cooldown clear <player>
                        .then(class_2170.method_9247("clear")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> {
                                            // Both cooldown subcommands inherit the requires check
                                            // placed on the cooldown node.
                                            class_3222 target = class_2186.method_9315(ctx, "player");
                                            SafariManager.get(ctx.getSource().method_9211())
                                                    .clearCooldown(target.method_5667());
                                            // The confirmation is sent without first checking that
                                            // the player had a cooldown.
                                            ctx.getSource().method_9226(() ->
                                                    class_2561.method_43470("Cooldown de " + target.method_5477().getString() + " supprimé.")
                                                            .method_27692(class_124.field_1060), true);
                                            return 1;
                                        })
                                )
                        )

                        // /safari cooldown check <player>
                        .then(class_2170.method_9247("check")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> {
                                            class_3222 target = class_2186.method_9315(ctx, "player");
                                            SafariManager mgr = SafariManager.get(ctx.getSource().method_9211());
                                            // Remaining time is fetched only when hasCooldown is
                                            // true; otherwise the no-cooldown message is sent.
                                            if (mgr.hasCooldown(target.method_5667())) {
                                                long remaining = mgr.getRemainingCooldownSeconds(target.method_5667());
                                                long h = remaining / 3600;
                                                // Seconds are split into whole hours and leftover
                                                // minutes, dropping seconds: 5430 s gives h = 1 and
                                                // m = 1830 / 60 = 30, shown as 1h 30min; anything
                                                // under 60 s shows 0h 0min.
                                                long m = (remaining % 3600) / 60;
                                                ctx.getSource().method_9226(() ->
                                                        class_2561.method_43470(target.method_5477().getString()
                                                                        + " — cooldown restant : " + h + "h " + m + "min.")
                                                                .method_27692(class_124.field_1054), false);
                                            } else {
                                                ctx.getSource().method_9226(() ->
                                                        class_2561.method_43470(target.method_5477().getString() + " — aucun cooldown actif.")
                                                                .method_27692(class_124.field_1060), false);
                                            }
                                            // Both branches return 1, so check never fails once
                                            // the player argument resolves.
                                            return 1;
                                        })
                                )
                        )
                )

        );
    }
}
