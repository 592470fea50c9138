// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a teleport loads the chunk the player lands in, and one
// to another world fires AFTER_PLAYER_CHANGE_WORLD, as Fabric does.
package net.minecraft;

import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
        class_2338 spawn = world.method_43126();
        x = spawn.method_10263() + 0.5;
        y = spawn.method_10264();
        z = spawn.method_10260() + 0.5;
    }

    public void method_14251(class_3218 destination, double x, double y, double z, float yaw, float pitch) {
        class_3218 origin = (class_3218) world;
        this.world = destination;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        destination.loadChunk(x, z);
        if (origin != destination)
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, destination);
    }
}
