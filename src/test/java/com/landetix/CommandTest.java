/*
 * Drives the /safari command tree through ModTest.run and compares the exact text that each source
 * is told. console() acts with no player at level 4, and player runs pass their own level. The
 * tests cover config edits that must reach the file on disk, sessions started and ended by tp,
 * kick and leave, status output written to stderr, cooldown queries, and refusals.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.config.SafariConfig;
import com.landetix.manager.SafariManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CommandTest extends ModTest {

    /**
     * Level 4 is the level at which every admin subcommand used here succeeds.
     */
    String console(String command) { return run(null, 4, command); }

    @Test
    void reloadSetballsAndSettimeChangeTheConfig() throws Exception {
        // reload rereads the file from disk, so the value written here appears in the live config.
        Files.writeString(CONFIG, "{\"safariballCount\": 7}");
        assertEquals("[LandeTix] Config rechargée !", console("safari reload"));
        assertEquals(7, SafariConfig.get().safariballCount);

        assertEquals("Safari Balls réglées à 64.", console("safari setballs 64"));
        assertEquals("Durée du safari réglée à 1 minutes.", console("safari settime 1"));
        // Reloading from disk after setballs and settime proves that both commands save the file
        // and do not only change the live object.
        SafariConfig.load();
        assertEquals(64, SafariConfig.get().safariballCount);
        assertEquals(1, SafariConfig.get().sessionDurationMinutes);

        // These are Brigadier's integer-range messages, raised while the input is parsed and
        // returned through run's CommandSyntaxException branch. They bound setballs to 1..64 and
        // settime to 1..120.
        assertEquals("Integer must not be less than 1, found 0", console("safari setballs 0"));
        assertEquals("Integer must not be more than 64, found 65", console("safari setballs 65"));
        assertEquals("Integer must not be more than 120, found 121", console("safari settime 121"));
        assertEquals("Integer must not be less than 1, found 0", console("safari settime 0"));
    }

    @Test
    void tpKickAndLeaveMovePlayersInAndOut() {
        class_3222 player = join("Guest");
        SafariManager mgr = SafariManager.get(server);
        // With no session, both kick and leave refuse instead of teleporting.
        assertEquals("Guest n'est pas dans la Safari Zone.", console("safari kick Guest"));
        assertEquals("You are not in the Safari Zone.", run(player, 0, "safari leave"));

        // tp puts the player at 0.5, 64, 0.5 in the safari world and starts a session. kick
        // returns them to the overworld and ends it.
        assertEquals("Guest téléporté dans la Safari Zone.", console("safari tp Guest"));
        assertSame(safari(), player.method_37908());
        assertEquals("0.5 64.0 0.5", player.method_23317() + " " + player.method_23318() + " " + player.method_23321());
        assertTrue(mgr.isInSafari(player.method_5667()));
        assertEquals("Guest expulsé de la Safari Zone.", console("safari kick Guest"));
        assertSame(overworld(), player.method_37908());
        assertFalse(mgr.isInSafari(player.method_5667()));

        SafariConfig.get().cooldownHours = 0;
        class_3222 other = join("Other");
        touchPortal(other);
        // A successful leave sends no text at all, so run returns the empty string, and the player
        // is back in the overworld with no session.
        assertEquals("", run(other, 0, "safari leave"));
        assertSame(overworld(), other.method_37908());
        assertFalse(mgr.isInSafari(other.method_5667()));
    }

    @Test
    void statusLogsEachOnlinePlayerInASession() {
        touchPortal(join("Inside"));
        join("Outside");
        // status writes its session list to the log on stderr. The stream is swapped for a buffer,
        // and the finally block restores it even when the assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertEquals("=== Safari Zone actifs ===\n(Voir les logs pour les sessions actives)", console("safari status"));
        } finally {
            System.setErr(err);
        }
        // The entry shows a player in a session with the time left. 30:00 is the default 30-minute
        // session, just started.
        assertTrue(log.toString().contains("Inside — 30:00"), log.toString());
        assertFalse(log.toString().contains("Outside"));
    }

    @Test
    void cooldownCheckAndClear() throws Exception {
        class_3222 player = join("Waiter");
        assertEquals("Waiter — aucun cooldown actif.", console("safari cooldown check Waiter"));
        touchPortal(player);
        console("safari kick Waiter");
        Thread.sleep(5); // past the first millisecond of the 24 h
        // A kick starts the default 24 h cooldown. A few milliseconds later about 86 399.99 s
        // remain, which truncates to 23h 59min.
        assertEquals("Waiter — cooldown restant : 23h 59min.", console("safari cooldown check Waiter"));
        assertEquals("Cooldown de Waiter supprimé.", console("safari cooldown clear Waiter"));
        // clear removes the cooldown from the manager itself, not just from the reply.
        assertFalse(SafariManager.get(server).hasCooldown(player.method_5667()));
    }

    @Test
    void unknownPlayersAndLowPermissionsAreRefused() {
        class_3222 player = join("Pleb");
        assertEquals("No player was found", console("safari tp Nobody"));
        // At level 1 each admin subcommand is invisible to the dispatcher, so the player gets
        // "unknown command" rather than a permission error.
        for (String command : new String[] {"safari reload", "safari setballs 5", "safari tp Pleb", "safari status", "safari cooldown check Pleb"})
            assertEquals("Unknown or incomplete command: " + command, run(player, 1, command));
        // The count still has its default of 30, which proves setballs 5 never ran.
        assertEquals(30, SafariConfig.get().safariballCount);
    }
}
