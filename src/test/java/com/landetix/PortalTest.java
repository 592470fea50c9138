/*
 * Calls SafariPortalBlock's own methods and checks the results. It covers which axis a placed
 * portal takes, the particles it shows in a client world, its hardness, and what touching it does:
 * teleport with a saved return point, silent or messaged refusal during cooldown, and a chat error
 * when the configured dimension is missing.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.block.SafariPortalBlock;
import com.landetix.block.ModBlocks;
import com.landetix.config.SafariConfig;
import com.landetix.manager.SafariManager;
import com.landetix.manager.SafariPlayerData;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class PortalTest extends ModTest {

    @Test
    void axisFollowsFacingParticlesSwirlAndItCannotBeMined() {
        SafariPortalBlock portal = ModBlocks.SAFARI_PORTAL;
        // The default state, and placements toward field_11043 or field_11035, give axis
        // field_11051. A placement toward field_11034 gives field_11048.
        assertEquals(class_2350.class_2351.field_11051, portal.method_9564().method_11654(class_2741.field_12529));
        assertEquals(class_2350.class_2351.field_11051, portal.method_9605(new class_1750(class_2350.field_11043)).method_11654(class_2741.field_12529));
        assertEquals(class_2350.class_2351.field_11051, portal.method_9605(new class_1750(class_2350.field_11035)).method_11654(class_2741.field_12529));
        assertEquals(class_2350.class_2351.field_11048, portal.method_9605(new class_1750(class_2350.field_11034)).method_11654(class_2741.field_12529));

        // The world built with true as its last argument records the particles it is asked to show
        // in its particles list.
        class_1937 client = new class_1937(server, class_1937.field_25179, true);
        portal.method_9496(portal.method_9564(), client, new class_2338(3, 70, -2), new class_5819());
        // One call adds four particles. Each starts inside the block cell at 3,70,-2, with x in
        // [3,4), y in [70,71) and z in [-2,-1), and each velocity component lies within ±0.25.
        assertEquals(4, client.particles.size());
        for (class_1937.Particle p : client.particles) {
            assertSame(class_2398.field_11214, p.type());
            assertTrue(p.x() >= 3 && p.x() < 4 && p.y() >= 70 && p.y() < 71 && p.z() >= -2 && p.z() < -1);
            assertTrue(Math.abs(p.vx()) <= 0.25 && Math.abs(p.vy()) <= 0.25 && Math.abs(p.vz()) <= 0.25);
        }
        // A hardness of -1 is Minecraft's value for a block that cannot be mined.
        assertEquals(-1f, portal.settings.hardness);
    }

    @Test
    void walkingInSavesTheReturnPositionAndLandsInTheSafari() {
        class_3222 player = join("Walker");
        // The entry point, including yaw 90 and pitch 10, is stored unchanged in the player's
        // data. The arrival spot, 5.5, -32, 12.5, differs from the 0.5, 64, 0.5 that the tp
        // command uses.
        player.method_14251(overworld(), 10.5, 70, -3.5, 90f, 10f);
        touchPortal(player);
        assertSame(safari(), player.method_37908());
        assertEquals("5.5 -32.0 12.5", player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
        SafariPlayerData data = SafariManager.get(server).getData(player.method_5667());
        assertEquals("minecraft:overworld 10.5 70.0 -3.5 90.0 10.0", data.returnDimension + " " + data.returnX + " "
                + data.returnY + " " + data.returnZ + " " + data.returnYaw + " " + data.returnPitch);
    }

    @Test
    void cooldownAndRepeatedTouchesAreRefused() throws Exception {
        class_3222 player = join("Repeat");
        touchPortal(player);
        run(player, 0, "safari leave");
        // Clearing the message log makes sure the checks below see only the output of the second
        // touch.
        player.messages.clear();
        // A touch right after leaving is refused silently: the player stays in the overworld and
        // nothing reaches the action bar.
        touchPortal(player);
        assertSame(overworld(), player.method_37908());
        assertTrue(player.actionBar().isEmpty());

        // After 3 s a touch is refused with the cooldown message, on the action bar only, so
        // messages to a player who keeps touching are spaced out.
        Thread.sleep(3000);
        touchPortal(player);
        assertSame(overworld(), player.method_37908());
        assertEquals("The Safari Zone is closed to you for another 23h 59min.", text(player.actionBar()));
        assertTrue(player.chat().isEmpty());
    }

    @Test
    void missingSafariWorldIsReported() {
        // An id that names no loaded world keeps the player where they are and reports the id in
        // chat.
        SafariConfig.get().safariDimension = "landetix:nowhere";
        class_3222 player = join("Lost");
        touchPortal(player);
        assertSame(overworld(), player.method_37908());
        assertEquals("The Safari Zone dimension 'landetix:nowhere' is missing.", text(player.chat()));
    }
}
