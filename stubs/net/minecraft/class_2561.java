// Stand-in for Minecraft's Text (class_2561): literal or translatable; translation keys resolve through
// the assets/<namespace>/lang/en_us.json files on the classpath.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.Message;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_2561 implements Message {
    private static Map<String, String> english;
    private final String text;
    private final Object[] args;
    public class_124 formatting;

    private class_2561(String text, Object[] args) { this.text = text; this.args = args; }

    public static class_2561 method_43470(String text) { return new class_2561(text, null); }
    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0]); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }

    public class_2561 method_27692(class_124 formatting) { this.formatting = formatting; return this; }

    @Override
    public String getString() {
        String template = args == null ? null : english().get(text);
        // String.format applies any java.util.Formatter pattern here, while Minecraft's
        // translatable text itself fills only %s, %1$s-style and %% placeholders.
        return template == null ? text : String.format(template, args);
    }

    @Override public String toString() { return getString(); }

    private static synchronized Map<String, String> english() {
        if (english == null) {
            english = new HashMap<>();
            for (Path file : MinecraftServer.resources("assets", "lang/en_us.json").values()) {
                try (Reader r = Files.newBufferedReader(file)) {
                    english.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return english;
    }
}
