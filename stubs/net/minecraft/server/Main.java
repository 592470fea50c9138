// Stand-in for the dedicated server's launcher: loads the mods' main entrypoints from fabric.mod.json as Fabric
// does, starts a MinecraftServer on world/ in the working directory (the game folder) and takes typed lines, each
// doing what the host does for a player's action: join NAME, quit NAME, give NAME ITEM_ID [COUNT], select NAME SLOT,
// turn NAME YAW, touch NAME BLOCK_ID, break NAME, place NAME, use NAME, attack NAME, show NAME, as NAME COMMAND,
// tick N, stop, or a console command.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.UUID;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class Main {
    /**
     * Every action uses the main hand; Minecraft also tries the off hand when the main hand's use
     * passes.
     */
    private static final class_1268 HAND = class_1268.field_5808;

    public static void main(String[] args) throws Exception {
        // Only main entrypoints given as plain class names are run; Fabric on a dedicated server
        // also runs server entrypoints and accepts object entries with an adapter.
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement entry : JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main"))
                    ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        // Cobblemon's item, which the mod hands out, and one vanilla food; the rest of Cobblemon and Minecraft is not here.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", "safari_ball"), new class_1792(new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60654("bread"),
                new class_1792(new class_1792.class_1793().method_57349(class_9334.field_50075, "food")));

        MinecraftServer server = new MinecraftServer(Path.of("world"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            String[] words = line.split("\\s+");
            int needs = switch (words[0]) {
                case "join", "quit", "break", "place", "use", "attack", "show", "tick" -> 2;
                case "give", "select", "turn", "touch", "as" -> 3;
                default -> 1;
            };
            class_3222 player = needs > 1 && words.length >= needs ? server.method_3760().method_14566(words[1]) : null;
            if (words.length < needs) System.out.println("Missing argument: " + line);
            else if (player == null && needs > 1 && !words[0].matches("join|tick")) System.out.println("No player named " + words[1]);
            else try {
                act(server, player, words, line);
            } catch (NumberFormatException e) {
                System.out.println("Not a number: " + line);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            for (class_3222 p : server.method_3760().method_14571()) {
                String name = p.method_5477().getString();
                p.messages.forEach(m -> System.out.println("[" + name + "] " + (m.overlay() ? "(action bar) " : "") + m.text().getString()));
                p.messages.clear();
            }
        }
        server.stop();
    }

    private static void act(MinecraftServer server, class_3222 player, String[] words, String line) {
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.method_3760().connect(words[1]);
            case "quit" -> server.method_3760().disconnect(player);
            case "give" -> {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(words[2]));
                int count = words.length > 3 ? Integer.parseInt(words[3]) : 1;
                int slot = 0;
                while (slot < 36 && !player.method_31548().field_7547.get(slot).method_7960()) slot++;
                if (item == null) System.out.println("Unknown item " + words[2]);
                else if (slot == 36) System.out.println("No empty slot for " + words[1]);
                else player.method_31548().field_7547.set(slot, new class_1799(item, count));
            }
            case "select" -> {
                int slot = Integer.parseInt(words[2]);
                if (slot < 0 || slot > 8) System.out.println("No hotbar slot " + slot);
                else player.method_31548().field_7545 = slot;
            }
            case "turn" -> player.method_36456(Float.parseFloat(words[2]));
            case "touch" -> {
                class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(words[2]));
                if (block == null) System.out.println("Unknown block " + words[2]);
                else block.method_9548(block.method_9564(), player.method_37908(), feet(player, 0), player);
            }
            // A fixed UP face here; Minecraft passes the face of the block the player actually
            // hit.
            case "break" -> report(player, AttackBlockCallback.EVENT.invoker().interact(player, player.method_37908(), HAND, feet(player, -1), class_2350.field_11036), words[0]);
            case "place" -> {
                // An empty hit result; Minecraft's carries the position and face the player
                // clicked.
                class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), HAND, new class_3965());
                if (result == class_1269.field_5811 && player.method_5998(HAND).method_7909() instanceof class_1747 item)
                    System.out.println(words[1] + " places " + item.method_7711().method_9605(new class_1750(class_2350.method_10150(player.method_36454()))));
                report(player, result, words[0]);
            }
            case "use" -> {
                class_1269 result = UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), HAND).method_5467();
                class_1799 held = player.method_5998(HAND);
                if (result == class_1269.field_5811 && !held.method_7960()) held.method_7909().method_7836(player.method_37908(), player, HAND);
                report(player, result, words[0]);
            }
            case "attack" -> report(player, AttackEntityCallback.EVENT.invoker().interact(player, player.method_37908(), HAND,
                    new class_1297(player.method_37908(), UUID.randomUUID(), "Creature"), new class_3966()), words[0]);
            case "show" -> show(player);
            // Permission level 0 for any player here; Minecraft gives a player's command source
            // the level of their operator entry.
            case "as" -> run(server, new class_2168(server, player, 0), line.split("\\s+", 3)[2]);
            // The server advances only on this command; a Minecraft server ticks on its own,
            // twenty times a second.
            case "tick" -> { for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tick(); }
            default -> run(server, new class_2168(server, null, 4), line);
        }
    }

    /** The block the player stands in (dy 0) or on (dy -1). */
    private static class_2338 feet(class_3222 player, int dy) {
        return new class_2338((int) Math.floor(player.method_23317()), (int) Math.floor(player.method_23318()) + dy,
                (int) Math.floor(player.method_23321()));
    }

    private static void report(class_3222 player, class_1269 result, String action) {
        System.out.println(player.method_5477().getString() + ": " + action + (result == class_1269.field_5814 ? " cancelled" : " goes on"));
    }

    private static void show(class_3222 player) {
        String name = player.method_5477().getString();
        System.out.println(name + ": " + player.method_37908().method_27983().method_29177() + " at " + number(player.method_23317()) + ", "
                + number(player.method_23318()) + ", " + number(player.method_23321()) + ", yaw " + number(player.method_36454()) + ", biome "
                + ((class_3218) player.method_37908()).method_23753(feet(player, 0)).method_40230().map(k -> k.method_29177().toString()).orElse("?"));
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960())
                System.out.println(name + ": " + (slot < 36 ? "main " + slot : slot < 40 ? "armor " + (slot - 36) : "offhand") + ": "
                        + stack.method_7947() + " " + class_7923.field_41178.method_10221(stack.method_7909()));
        }
    }

    private static String number(double value) { return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString(); }

    private static void run(MinecraftServer server, class_2168 source, String command) {
        try {
            server.dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
        source.feedback.forEach(m -> System.out.println(m.getString()));
        source.errors.forEach(m -> System.out.println(m.getString()));
    }
}
