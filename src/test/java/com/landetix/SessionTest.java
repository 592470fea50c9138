/*
 * Follows a session from start to finish. Entering by the portal puts the inventory aside and
 * hands out balls. Server ticks count the session down, with a timer on the action bar and a
 * warning in chat. Expiry, leaving the world and a restarted session each give back the inventory
 * and the entry point, and start a cooldown. packedPlayer sets a known inventory and position, so
 * assertInventoryBack and assertBackWhereEntered can check the restore exactly.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.config.SafariConfig;
import com.landetix.manager.SafariManager;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SessionTest extends ModTest {

    /** A player at 10.5, 70, -3.5 in the overworld with a stick in slot 5, one as armor and bread in the offhand. */
    class_3222 packedPlayer(String name) {
        class_3222 player = join(name);
        // The position is set before any touch, so it is the entry point the session records.
        player.method_14251(overworld(), 10.5, 70, -3.5, 0f, 0f);
        class_1661 inv = player.method_31548();
        inv.method_5447(5, stack(STICK, 3));
        // Slots 36 and 40 land in the first entries of field_7548 and field_7544, which is where
        // assertInventoryBack looks for them.
        inv.method_5447(36, stack(STICK, 1));
        inv.method_5447(40, stack(BREAD, 2));
        return player;
    }

    static void assertInventoryBack(class_3222 player) {
        class_1661 inv = player.method_31548();
        // Slot 0 must be empty again, so balls handed out at entry are not left behind.
        assertTrue(inv.field_7547.get(0).method_7960());
        assertStack(STICK, 3, inv.field_7547.get(5));
        assertStack(STICK, 1, inv.field_7548.get(0));
        assertStack(BREAD, 2, inv.field_7544.get(0));
    }

    void assertBackWhereEntered(class_3222 player) {
        assertSame(overworld(), player.method_37908());
        assertEquals("10.5 70.0 -3.5", player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
    }

    @Test
    void enteringKeepsTheInventoryAsideAndHandsOutSafariBalls() {
        class_3222 player = packedPlayer("Entrant");
        touchPortal(player);
        class_1661 inv = player.method_31548();
        // The default 30 balls go to slot 0, and every slot the player had filled is emptied. The
        // welcome text quotes the defaults of 30 balls and 30 minutes.
        assertStack(BALL, 30, inv.field_7547.get(0));
        assertTrue(inv.field_7547.get(5).method_7960());
        assertTrue(inv.field_7548.get(0).method_7960());
        assertTrue(inv.field_7544.get(0).method_7960());
        assertEquals("Welcome to the Safari Zone! You have 30 Safari Balls and 30 minutes.", text(player.chat()));
    }

    @Test
    void aPlayerOnCooldownIsSentBackToSpawn() throws Exception {
        class_3222 player = packedPlayer("Again");
        touchPortal(player);
        // Moving back to the overworld ends the session and starts the cooldown.
        player.method_14251(overworld(), 10.5, 70, -3.5, 0f, 0f);
        player.messages.clear();
        Thread.sleep(5); // past the first millisecond of the 24 h
        // tp during a cooldown leaves the player at 0.5, 64, 0.5 in the overworld, not at their
        // entry point. The refusal goes to chat, and the original inventory is still in place.
        run(null, 4, "safari tp Again");
        assertSame(overworld(), player.method_37908());
        assertEquals("0.5 64.0 0.5", player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
        assertEquals("The Safari Zone is closed to you for another 23h 59min.", text(player.chat()));
        assertInventoryBack(player);
    }

    @Test
    void countdownWarnsOnceShowsTheTimerAndExpires() {
        // The warning threshold is set in seconds. At 20 ticks per second, 2 s matches the 40-tick
        // mark.
        SafariConfig.get().warningAtSeconds = 2;
        class_3222 player = packedPlayer("Timed");
        touchPortal(player);
        SafariManager mgr = SafariManager.get(server);
        // The 30-minute default would be 36 000 ticks, so the counter is shortened directly to 41.
        mgr.getData(player.method_5667()).ticksRemaining = 41;
        player.messages.clear();
        for (int i = 0; i < 41; i++) server.tick();
        // 41 ticks take the counter down to 0 and give three readouts, 0:02, 0:01 and 0:00, one
        // per second of game time.
        assertEquals(List.of("Safari Zone: 0:02 left", "Safari Zone: 0:01 left", "Safari Zone: 0:00 left"),
                player.actionBar().stream().map(t -> t.getString()).toList());
        // The warning comes once, before the end message. Expiry then does everything a leave
        // does, including the cooldown.
        assertEquals("Your Safari Zone session ends soon!\nYour Safari Zone session is over.", text(player.chat()));
        assertFalse(mgr.isInSafari(player.method_5667()));
        assertTrue(mgr.hasCooldown(player.method_5667()));
        assertInventoryBack(player);
        assertBackWhereEntered(player);
    }

    @Test
    void noTimerWithoutBossBarWhileWarningAndExpiryStillCome() {
        // Without the boss bar no timer readout is sent, but the chat warning at 1 s and the end
        // message still arrive.
        SafariConfig.get().warningAtSeconds = 1;
        SafariConfig.get().showBossBar = false;
        class_3222 player = packedPlayer("Untimed");
        touchPortal(player);
        SafariManager.get(server).getData(player.method_5667()).ticksRemaining = 40;
        player.messages.clear();
        for (int i = 0; i < 40; i++) server.tick();
        assertTrue(player.actionBar().isEmpty());
        assertEquals("Your Safari Zone session ends soon!\nYour Safari Zone session is over.", text(player.chat()));
    }

    @Test
    void leavingTheSafariWorldEndsTheSession() {
        class_3222 player = packedPlayer("Leaver");
        touchPortal(player);
        player.messages.clear();
        // Leaving the safari world by any teleport ends the session. The player is then put at the
        // saved entry point, not at the 0, 64, 0 target.
        player.method_14251(overworld(), 0, 64, 0, 0f, 0f);
        SafariManager mgr = SafariManager.get(server);
        assertFalse(mgr.isInSafari(player.method_5667()));
        // A 24 h cooldown is 86 400 s. Just after it starts, 86 399 s remain, and the delta of 5
        // absorbs timing.
        assertEquals(86_399, mgr.getRemainingCooldownSeconds(player.method_5667()), 5);
        assertEquals("You left the Safari Zone; your inventory is back.", text(player.chat()));
        assertInventoryBack(player);
        assertBackWhereEntered(player);

        // With cooldownHours at 0, leaving sets no cooldown.
        SafariConfig.get().cooldownHours = 0;
        class_3222 free = packedPlayer("Free");
        touchPortal(free);
        free.method_14251(overworld(), 0, 64, 0, 0f, 0f);
        assertFalse(mgr.hasCooldown(free.method_5667()));
    }

    @Test
    void sessionsAndCooldownsSurviveARestart() {
        class_3222 stayer = packedPlayer("Stayer");
        touchPortal(stayer);
        class_3222 leaver = join("Gone");
        touchPortal(leaver);
        leaver.method_14251(overworld(), 0, 64, 0, 0f, 0f);

        // A new server on the same world folder has to read sessions and cooldowns back from saved
        // data. Assigning it to server makes the helpers use it.
        server = start(worldDir());
        SafariManager mgr = SafariManager.get(server);
        class_3222 back = join("Stayer");
        assertTrue(mgr.isInSafari(back.method_5667()));
        assertTrue(mgr.hasCooldown(join("Gone").method_5667()));
        // The restored session ends when the player leaves the safari world, and it gives back the
        // inventory and entry point saved before the restart.
        back.method_14251(safari(), 5.5, -32, 12.5, 0f, 0f);
        back.method_14251(overworld(), 0, 64, 0, 0f, 0f);
        assertInventoryBack(back);
        assertBackWhereEntered(back);
    }
}
