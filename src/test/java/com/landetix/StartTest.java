/*
 * Checks what the mod's initializers register and how the ball item behaves. That covers the ball
 * and the portal block and item in the registries and creative tabs, the portal's render layer
 * after client init, and the ball's use, enchant, repair and stack limits.
 */
package com.landetix;

import static org.junit.jupiter.api.Assertions.*;

import com.landetix.block.ModBlocks;
import com.landetix.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest extends ModTest {

    /**
     * Fires a tab's modify-entries event with a collecting callback, so the list holds only
     * entries that listeners added.
     */
    static List<class_1792> tab(class_5321<class_1761> group) {
        List<class_1792> entries = new ArrayList<>();
        ItemGroupEvents.modifyEntriesEvent(group).invoker().modifyEntries(entries::add);
        return entries;
    }

    @Test
    void initializeRegistersPortalAndBallAndWritesConfig() {
        class_1792 ball = class_7923.field_41178.method_10223(class_2960.method_60654("landetix:safari_ball"));
        assertNotNull(ball);
        // The ball is the only entry added to tab field_41060, and the registry returns the same
        // instance as ModItems.SAFARI_BALL.
        assertEquals(List.of(ball), tab(class_7706.field_41060));
        assertSame(ModItems.SAFARI_BALL, ball);

        class_2960 portal = class_2960.method_60654("landetix:safari_portal");
        assertSame(ModBlocks.SAFARI_PORTAL, class_7923.field_41175.method_10223(portal));
        class_1792 portalItem = class_7923.field_41178.method_10223(portal);
        // The item registered under the portal id is a class_1747 whose method_7711 is the portal
        // block itself.
        assertSame(ModBlocks.SAFARI_PORTAL, ((class_1747) portalItem).method_7711());
        assertEquals(List.of(portalItem), tab(class_7706.field_40197));
        // The value was captured once in ModTest's static block, right after onInitialize.
        assertTrue(CONFIG_WRITTEN_AT_START);
    }

    @Test
    void clientPutsPortalInCutoutLayer() {
        new LandeTixClient().onInitializeClient();
        // The client initializer puts the portal in the class_1921.method_23581 layer.
        assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layers.get(ModBlocks.SAFARI_PORTAL));
    }

    @Test
    void safariBallPassesCannotBeEnchantedOrRepairedAndStacksTo64() {
        class_3222 player = join("Ballist");
        class_1799 held = stack(ModItems.SAFARI_BALL, 5);
        player.method_31548().method_5447(0, held);
        // Using the ball returns field_5811 together with the very same stack instance.
        class_1271<class_1799> result = ModItems.SAFARI_BALL.method_7836(overworld(), player, class_1268.field_5808);
        assertEquals(class_1269.field_5811, result.method_5467());
        assertSame(held, result.method_5466());
        // method_7870 and method_7878 both return false for the ball, and its settings cap a stack
        // at 64.
        assertFalse(ModItems.SAFARI_BALL.method_7870(held));
        assertFalse(ModItems.SAFARI_BALL.method_7878(held, held));
        assertEquals(64, ModItems.SAFARI_BALL.settings.maxCount);
    }
}
