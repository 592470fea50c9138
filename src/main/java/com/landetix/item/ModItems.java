/*
 * Registers a SafariBallItem as landetix:safari_ball when this class is first initialized, through
 * the static field; register() then adds that item to the class_7706.field_41060 item group.
 */
package com.landetix.item;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {

    public static final SafariBallItem SAFARI_BALL =
        register("safari_ball", new SafariBallItem());

    /**
     * The item is registered under the landetix namespace, e.g. landetix:safari_ball.
     */
    private static <T extends class_1792> T register(String name, T item) {
        return class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655("landetix", name),
            item
        );
    }

    /**
     * Reading SAFARI_BALL here forces the class initializer, so the registry entry exists before
     * the group listener is added.
     */
    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries ->
            entries.method_45421(SAFARI_BALL)
        );
    }
}
