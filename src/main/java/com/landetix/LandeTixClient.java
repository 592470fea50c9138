package com.landetix;

import com.landetix.block.ModBlocks;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;

/**
 * Client-only entry point, so render-layer registration runs only where rendering exists.
 */
public class LandeTixClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Portal block texture has transparent pixels — register its render layer
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.SAFARI_PORTAL, class_1921.method_23581());
    }
}
