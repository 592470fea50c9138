/*
 * Checks what the mod's chunk-load listener does to a freshly loaded chunk. load() marks a
 * one-section chunk with known biomes and blocks, then fires ServerChunkEvents.CHUNK_LOAD for the
 * given world, and the checks read the biome ids and block states back from the same section
 * object. In the safari world mapped biomes are expected to be swapped and the crop cleared, while
 * cells whose mapping targets are bad keep their biome. In the overworld nothing is expected to
 * change.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.config.SafariConfig;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class BiomeReplacerTest extends ModTest {
    /**
     * A block instance of its own, so assertSame can show by identity that the listener left this
     * cell alone.
     */
    static final class_2248 STONE = new class_2248(class_4970.class_2251.method_9637());

    /**
     * Keys a fresh class_1959 under class_7924.field_41236 with the given id, so biomeAt can read
     * the id back through the holder's key.
     */
    static class_6880<class_1959> biome(String id) {
        return new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(id)), new class_1959());
    }

    static String biomeAt(class_2826 section, int x, int y, int z) {
        // Returns the id of the holder at the cell, for example "minecraft:plains" for a cell the
        // listener did not change.
        return section.method_38294().method_12321(x, y, z).method_40230().get().method_29177().toString();
    }

    /** A section of plains with a forest cell at 1,1,1, wheat at 2,3,4 and stone at 5,5,5, loaded in the world. */
    static class_2818 load(class_3218 world, class_2826 section) {
        // The cells are marked before the event fires so that the listener sees them.
        section.method_38294().method_35321(1, 1, 1, biome("minecraft:forest"));
        section.method_16675(2, 3, 4, class_2246.field_10293.method_9564());
        section.method_16675(5, 5, 5, STONE.method_9564());
        class_2818 chunk = new class_2818(section);
        // Invoking the event directly runs the registered listeners synchronously, so the section
        // is already changed when load returns.
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, chunk);
        return chunk;
    }

    @Test
    void safariChunksGetTheirBiomesSwappedAndCropsRemoved() {
        // Both targets are bad: one id names no biome, and the other holds an uppercase letter and
        // a space. The checks at 1,1,1 and 2,2,2 expect these cells to stay as they were rather
        // than break the load.
        SafariConfig.get().biomeReplacements.put("minecraft:forest", "landetix:not_a_biome");
        SafariConfig.get().biomeReplacements.put("minecraft:desert", "landetix:Safari Desert");
        class_2826 section = new class_2826(biome("minecraft:plains"));
        section.method_38294().method_35321(2, 2, 2, biome("minecraft:desert"));
        class_2818 chunk = load(safari(), section);
        // Plains maps to landetix:safari_water_zone in the default table, so plain cells such as
        // 0,0,0 and 3,3,3 are expected to switch.
        assertEquals("landetix:safari_water_zone", biomeAt(section, 0, 0, 0));
        assertEquals("landetix:safari_water_zone", biomeAt(section, 3, 3, 3));
        assertEquals("minecraft:forest", biomeAt(section, 1, 1, 1));
        assertEquals("minecraft:desert", biomeAt(section, 2, 2, 2));
        // The wheat cell is expected to read class_2246.field_10124 afterwards, while the STONE
        // cell keeps its block.
        assertSame(class_2246.field_10124, section.method_12254(2, 3, 4).method_26204());
        assertSame(STONE, section.method_12254(5, 5, 5).method_26204());
        // method_12044 is expected to be true once the listener has changed the chunk, and false
        // in the overworld case where nothing changed.
        assertTrue(chunk.method_12044());
    }

    @Test
    void chunksOfOtherWorldsAreUntouched() {
        class_2826 section = new class_2826(biome("minecraft:plains"));
        class_2818 chunk = load(overworld(), section);
        assertEquals("minecraft:plains", biomeAt(section, 0, 0, 0));
        assertSame(class_2246.field_10293, section.method_12254(2, 3, 4).method_26204());
        assertFalse(chunk.method_12044());
    }
}
