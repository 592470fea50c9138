// Stand-in for Minecraft's World (class_1937): a server world, or a client world that keeps the particles added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld"));
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final boolean client;
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {}

    public class_1937(MinecraftServer server, class_5321<class_1937> key, boolean client) {
        this.server = server;
        this.key = key;
        this.client = client;
    }

    public boolean method_8608() { return client; }
    public class_5321<class_1937> method_27983() { return key; }
    public MinecraftServer method_8503() { return server; }
    public class_5455 method_30349() { return server.method_30611(); }
    public class_1928 method_8450() { return server.gameRules; }
    /**
     * Fixed at 0, 64, 0; Minecraft reads the spawn point from the world's properties.
     */
    public class_2338 method_43126() { return new class_2338(0, 64, 0); }

    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        if (client) particles.add(new Particle(type, x, y, z, vx, vy, vz));
    }
}
