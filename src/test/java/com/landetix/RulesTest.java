/*
 * Invokes the Fabric attack-block, use-block, use-item and attack-entity callbacks directly, as a
 * player would trigger them. Each check looks at the class_1269 returned and at the player's
 * action bar. Inside a session, class_1269.field_5814 comes with a refusal message and field_5811
 * lets the action pass. Breaking and placing are refused unless the config allows them, only balls
 * and food may be used, and only balls may attack. A player with no session is refused nothing.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.block.ModBlocks;
import com.landetix.config.SafariConfig;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

class RulesTest extends ModTest {
    /**
     * Despite its name, this is a class_1747 for the portal block, used as a placeable item. The
     * empty hand below shows that placing is judged on what is held.
     */
    static final class_1747 STONE = new class_1747(ModBlocks.SAFARI_PORTAL, new class_1792.class_1793());
    static final class_1268 MAIN = class_1268.field_5808;

    static class_1269 breakBlock(class_3222 p) {
        // Every break attempt targets 0, 63, 0 from side field_11043. The rules do not depend on
        // which block it is.
        return AttackBlockCallback.EVENT.invoker().interact(p, p.method_37908(), MAIN, new class_2338(0, 63, 0), class_2350.field_11043);
    }

    static class_1269 place(class_3222 p, class_1799 held) {
        // Each helper writes the stack into slot 0 and acts with the main hand, so the callbacks
        // see it as the held item.
        p.method_31548().method_5447(0, held);
        // An empty class_3965 carries no target, so only the held item can decide the result.
        return UseBlockCallback.EVENT.invoker().interact(p, p.method_37908(), MAIN, new class_3965());
    }

    static class_1269 use(class_3222 p, class_1792 item) {
        p.method_31548().method_5447(0, stack(item, 1));
        // method_5467 takes the class_1269 out of the returned class_1271, so all helpers return
        // the same kind of value.
        return UseItemCallback.EVENT.invoker().interact(p, p.method_37908(), MAIN).method_5467();
    }

    static class_1269 attack(class_3222 p, class_1799 held) {
        p.method_31548().method_5447(0, held);
        // The player attacks itself with a null hit result. Only the held stack matters to the
        // rule.
        return AttackEntityCallback.EVENT.invoker().interact(p, p.method_37908(), MAIN, p, null);
    }

    @Test
    void breakingAndPlacingAreDeniedUnlessAllowed() {
        class_3222 player = join("Builder");
        touchPortal(player);
        assertEquals(class_1269.field_5814, breakBlock(player));
        assertEquals(class_1269.field_5814, place(player, stack(STONE, 1)));
        // An empty hand is not placing anything, so it passes and adds no message.
        assertEquals(class_1269.field_5811, place(player, class_1799.field_8037));
        // Each refusal adds one line to the action bar, in order. The empty-hand attempt added
        // none.
        assertEquals("You can't break blocks in the Safari Zone.\nYou can't place blocks in the Safari Zone.", text(player.actionBar()));

        // The flags are read from the live config on every call, so no reload is needed.
        SafariConfig.get().allowBlockBreaking = true;
        SafariConfig.get().allowBlockPlacing = true;
        assertEquals(class_1269.field_5811, breakBlock(player));
        assertEquals(class_1269.field_5811, place(player, stack(STONE, 1)));
    }

    @Test
    void onlySafariBallsAndFoodMayBeUsedAndOnlyBallsAttack() {
        class_3222 player = join("Hunter");
        touchPortal(player);
        assertEquals(class_1269.field_5814, use(player, STICK));
        assertEquals("You can't use that item in the Safari Zone.", text(player.actionBar()));
        assertEquals(class_1269.field_5811, use(player, BALL));
        assertEquals(class_1269.field_5811, use(player, BREAD));

        // Cleared so that the attack refusal is checked on its own.
        player.messages.clear();
        assertEquals(class_1269.field_5814, attack(player, class_1799.field_8037));
        assertEquals("Only Safari Balls may be used on creatures in the Safari Zone.", text(player.actionBar()));
        assertEquals(class_1269.field_5811, attack(player, stack(BALL, 1)));
    }

    @Test
    void nothingIsDeniedOutsideASession() {
        // In the safari world with no session, as after a session was ended while the player was away.
        class_3222 player = new class_3222(safari(), java.util.UUID.randomUUID(), "Visitor");
        // The player was built straight into the safari world and never touched the portal, so the
        // manager has no session for this UUID. Every callback passes and nothing is shown.
        assertEquals(class_1269.field_5811, breakBlock(player));
        assertEquals(class_1269.field_5811, place(player, stack(STONE, 1)));
        assertEquals(class_1269.field_5811, use(player, STICK));
        assertEquals(class_1269.field_5811, attack(player, class_1799.field_8037));
        assertTrue(player.actionBar().isEmpty());
    }
}
