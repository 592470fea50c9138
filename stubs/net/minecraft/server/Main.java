// Stand-in for the dedicated server's launcher: loads the mods' main entrypoints from fabric.mod.json as Fabric
// does, starts a MinecraftServer on world/ in the working directory (the game folder) and takes typed lines:
// join NAME, quit NAME, touch NAME BLOCK_ID, as NAME COMMAND, tick N, stop, or a console command.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class Main {
    public static void main(String[] args) throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement entry : JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main"))
                    ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        // Cobblemon's item, which the mod hands out; the rest of that mod is not here.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", "safari_ball"), new class_1792(new class_1792.class_1793()));

        MinecraftServer server = new MinecraftServer(Path.of("world"));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+", 3);
            class_3222 player = words.length > 1 ? server.method_3760().method_14566(words[1]) : null;
            if (player == null && words[0].matches("quit|touch|as")) {
                System.out.println("No player named " + (words.length > 1 ? words[1] : ""));
                continue;
            }
            switch (words[0]) {
                case "" -> { }
                case "join" -> server.method_3760().connect(words[1]);
                case "quit" -> server.method_3760().disconnect(player);
                case "touch" -> {
                    class_2248 block = class_7923.field_41175.method_10223(class_2960.method_60654(words[2]));
                    block.method_9548(block.method_9564(), player.method_37908(), new class_2338((int) Math.floor(player.method_23317()),
                            (int) Math.floor(player.method_23318()), (int) Math.floor(player.method_23321())), player);
                }
                case "as" -> run(server, new class_2168(server, player, 0), words[2]);
                case "tick" -> { for (int i = Integer.parseInt(words[1]); i > 0; i--) server.tick(); }
                default -> run(server, new class_2168(server, null, 4), line.trim());
            }
            for (class_3222 p : server.method_3760().method_14571()) {
                String name = p.method_5477().getString();
                p.chat.forEach(m -> System.out.println("[" + name + "] " + m.getString()));
                p.actionBar.forEach(m -> System.out.println("[" + name + "] (action bar) " + m.getString()));
                p.chat.clear();
                p.actionBar.clear();
            }
        }
        server.stop();
    }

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
