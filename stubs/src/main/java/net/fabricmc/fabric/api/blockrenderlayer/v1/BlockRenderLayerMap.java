// Stand-in for Fabric API's BlockRenderLayerMap (net/fabricmc/fabric/api/blockrenderlayer/v1/BlockRenderLayerMap).
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    private BlockRenderLayerMap() {
    }

    /**
     * Empty here, while Fabric API sets the block's render layer.
     */
    public void putBlock(class_2248 block, class_1921 layer) {
    }
}
