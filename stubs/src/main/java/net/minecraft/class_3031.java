// Stand-in for Minecraft's Feature (net/minecraft/world/gen/feature/Feature).
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    /**
     * The codec is dropped, where the game keeps it to build its configured-feature codec.
     */
    public class_3031(Codec<FC> configCodec) { }
    public abstract boolean method_13151(class_5821<FC> context);
}
