// Stand-in for Minecraft's ServerWorld (class_3218): it keeps its loaded chunks, 24 sections each from y = -64 as
// in the overworld. There is no world generation: a chunk loaded for the first time is air with the biome
// minecraft:plains everywhere, as in a superflat world.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final Map<List<Integer>, class_2818> chunks = new HashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(server, key, false); }

    /** Loads the chunk holding block x, z unless it is loaded; CHUNK_LOAD fires with a chunk that is new here. */
    public void loadChunk(double x, double z) {
        List<Integer> pos = List.of((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
        if (chunks.containsKey(pos)) return;
        class_6880<class_1959> plains = method_30349().method_30530(class_7924.field_41236)
                .method_40264(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654("plains"))).orElseThrow();
        class_2826[] sections = new class_2826[24];
        for (int i = 0; i < sections.length; i++) sections[i] = new class_2826(plains);
        class_2818 chunk = new class_2818(sections);
        chunks.put(pos, chunk);
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk);
    }

    /** The biome at a position of a loaded chunk. */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2818 chunk = chunks.get(List.of(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return chunk.method_12006()[(pos.method_10264() + 64) >> 4].method_38294()
                .method_12321((pos.method_10263() & 15) >> 2, (pos.method_10264() & 15) >> 2, (pos.method_10260() & 15) >> 2);
    }
}
