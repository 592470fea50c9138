package com.landetix.block;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Registers all mod blocks and their items.
 */
public class ModBlocks {

    /**
     * Built when the class loads, so the instance exists before register() runs. Hardness -1 makes
     * the block unbreakable by mining.
     */
    public static final SafariPortalBlock SAFARI_PORTAL = new SafariPortalBlock(
            class_4970.class_2251.method_9637()
                    .method_9634()
                    .method_22488()
                    .method_9629(-1f, 3_600_000f)
                    .method_9631(state -> 11)
                    .method_9626(class_2498.field_11537)
                    .method_31710(class_3620.field_16001));

    /**
     * The block and its item share the id landetix:safari_portal. Call this once, during
     * initialization.
     */
    public static void register() {
        // Register block
        class_2378.method_10230(class_7923.field_41175,
                class_2960.method_60655("landetix", "safari_portal"),
                SAFARI_PORTAL);

        // Register block item (visible in creative inventory)
        class_1747 portalItem = new class_1747(SAFARI_PORTAL, new class_1792.class_1793());
        // The item wraps the block instance above, so the block is registered first under the same
        // id.
        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("landetix", "safari_portal"),
                portalItem);

        // Add to creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(entries -> entries.method_45421(portalItem));
    }
}
