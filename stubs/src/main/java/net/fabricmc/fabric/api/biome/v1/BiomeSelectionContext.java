// Stand-in for Fabric API's BiomeSelectionContext (net/fabricmc/fabric/api/biome/v1/BiomeSelectionContext).
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1937;
import net.minecraft.class_5321;

public interface BiomeSelectionContext {
    boolean canGenerateIn(class_5321<class_1937> worldKey);
}
