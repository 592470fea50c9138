/*
 * Defines a stackable item with no behavior of its own: using it passes with the held stack
 * unchanged, and both boolean overrides answer false for every stack.
 */
package com.landetix.item;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

public class SafariBallItem extends class_1792 {

    public SafariBallItem() {
        super(new class_1792.class_1793()
            .method_7889(64)
            .method_24359()
        );
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    @Override
    public boolean method_7870(class_1799 stack) {
        return false;
    }

    /**
     * Rejects every ingredient, whatever the two stacks hold.
     */
    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        return false;
    }
}
