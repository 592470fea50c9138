/*
 * Enforces safari rules on the server through Fabric callbacks. A world change that crosses into
 * or out of the configured safari dimension starts or ends a SafariManager session. While a server
 * player with an active session is in that dimension, block breaking, block placing, item use and
 * entity attacks are refused unless the config, a cobblemon safari ball or, for item use, one item
 * component allows them. Each refusal sends a translatable message and returns a denying result.
 * The checks read SafariConfig on every event, so config changes apply without registering again.
 */
package com.landetix.events;

import com.landetix.config.SafariConfig;
import com.landetix.manager.SafariManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class SafariEvents {

    private static class_1792 SAFARI_BALL_ITEM = null;

    /**
     * Looked up once and cached. It compares against the cobblemon namespace item, not the
     * landetix item registered in ModItems.
     */
    private static class_1792 getSafariBall() {
        if (SAFARI_BALL_ITEM == null) {
            SAFARI_BALL_ITEM = class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "safari_ball"));
        }
        return SAFARI_BALL_ITEM;
    }

    private static boolean isSafariBall(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909() == getSafariBall();
    }

    /**
     * Each call adds another set of listeners, so calling it twice makes each listener run twice
     * per event.
     */
    public static void registerAll() {
        registerDimensionEvents();
        registerBlockEvents();
        registerItemEvents();
        registerDisconnectEvent();
    }

    private static void registerDimensionEvents() {
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register(
            (player, origin, destination) -> {
                MinecraftServer server = player.method_5682();
                if (server == null) return;
                SafariManager mgr = SafariManager.get(server);
                boolean destIsSafari   = isSafariWorld(destination);
                boolean originIsSafari = isSafariWorld(origin);

                // Only crossing the boundary counts: arriving from another world calls
                // onPlayerEnter, leaving for another world calls onPlayerExit, and moving between
                // two non-safari worlds does nothing.
                if (destIsSafari && !originIsSafari) {
                    mgr.onPlayerEnter(player);
                } else if (!destIsSafari && originIsSafari) {
                    mgr.onPlayerExit(player);
                }
            }
        );
    }

    private static void registerBlockEvents() {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Refused only when all three hold: the world matches the config, the player has an
            // active session, and allowBlockBreaking is off.
            if (isInSafariWorld(player, world) && !SafariConfig.get().allowBlockBreaking) {
                sendDeniedMessage(player, "landetix.msg.deny_break");
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (isInSafariWorld(player, world) && !SafariConfig.get().allowBlockPlacing) {
                class_1799 held = player.method_5998(hand);
                // Only class_1747 items other than the safari ball are refused, so using a block
                // with an empty hand or any other item still goes through when placing is
                // disallowed.
                if (!held.method_7960() && !isSafariBall(held) && held.method_7909() instanceof class_1747) {
                    sendDeniedMessage(player, "landetix.msg.deny_place");
                    return class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });
    }

    private static void registerItemEvents() {
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!isInSafariWorld(player, world)) return class_1271.method_22430(player.method_5998(hand));

            class_1799 stack = player.method_5998(hand);
            if (stack.method_7960()) return class_1271.method_22430(stack);

            if (isSafariBall(stack)) return class_1271.method_22430(stack);

            // Inside a session three cases pass: an empty hand, a safari ball and a stack carrying
            // the class_9334.field_50075 component; any other item is refused with method_22431.
            if (stack.method_57824(class_9334.field_50075) != null) return class_1271.method_22430(stack);

            sendDeniedMessage(player, "landetix.msg.deny_item");
            return class_1271.method_22431(stack);
        });

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (isInSafariWorld(player, world)) {
                class_1799 held = player.method_5998(hand);
                // An empty hand is not a safari ball, so in a session attacking an entity
                // bare-handed is refused too.
                if (!isSafariBall(held)) {
                    sendDeniedMessage(player, "landetix.msg.deny_attack");
                    return class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });
    }

    private static void registerDisconnectEvent() {
        // The listener changes nothing, so the session stays in SafariManager and the checks above
        // apply again if the player reconnects inside the safari dimension.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Sessions are kept when the player disconnects.
        });
    }

    private static boolean isSafariWorld(class_3218 world) {
        String cfgDim = SafariConfig.get().safariDimension;
        class_5321<class_1937> key = world.method_27983();
        // Matches by exact string, so the config value must be the full world key identifier text
        // such as "minecraft:overworld"; a value with different case or without the namespace
        // never matches.
        return key.method_29177().toString().equals(cfgDim);
    }

    private static boolean isInSafariWorld(class_1657 player, class_1937 world) {
        if (!(world instanceof class_3218 sw)) return false;
        if (!(player instanceof class_3222)) return false;
        // Worlds that are not class_3218 and players that are not class_3222 are never restricted,
        // nor is a player in the safari dimension who has no entry in SafariManager.
        return isSafariWorld(sw) && SafariManager.get(player.method_5682()).isInSafari(player.method_5667());
    }

    private static void sendDeniedMessage(class_1657 player, String translationKey) {
        player.method_7353(
            class_2561.method_43471(translationKey).method_27692(class_124.field_1061),
            true
        );
    }
}
