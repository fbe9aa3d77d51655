// Stand-in for Minecraft's PacketCodecs (net/minecraft/network/codec/PacketCodecs).
package net.minecraft;

public interface class_9135 {
    /**
     * Unlike the game's codecs, which accept any ByteBuf, these three work only on class_9129.
     */
    class_9139<class_9129, Boolean> field_48547 = class_9139.method_56438(class_9129::writeBoolean, class_9129::readBoolean);
    class_9139<class_9129, Integer> field_49675 = class_9139.method_56438(class_9129::writeInt, class_9129::readInt);
    class_9139<class_9129, String> field_48554 = class_9139.method_56438(class_9129::method_10814, class_9129::method_19772);
}
