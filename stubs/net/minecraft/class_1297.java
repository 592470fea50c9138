// Stand-in for Minecraft's Entity (class_1297): identity, world and position.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    protected class_1937 world;
    protected double x, y, z;
    protected float yaw, pitch;
    private final UUID uuid;
    private final String name;

    public class_1297(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    /**
     * Stores any value, NaN or infinite included; Minecraft refuses a non-finite yaw.
     */
    public void method_36456(float yaw) { this.yaw = yaw; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
}
