// Stand-in for Minecraft's PacketCodecs (net/minecraft/network/codec/PacketCodecs).
package net.minecraft;

public interface class_9135 {
    class_9139<class_9129, Boolean> field_48547 = class_9139.method_56438(class_9129::writeBoolean, class_9129::readBoolean);
    class_9139<class_9129, Byte> field_48548 = class_9139.method_56438((buf, v) -> buf.writeByte(v), class_9129::readByte);
    class_9139<class_9129, Integer> field_49675 = class_9139.method_56438(class_9129::writeInt, class_9129::readInt);
    class_9139<class_9129, Integer> field_48550 = class_9139.method_56438(class_9129::method_10804, class_9129::method_10816);
    class_9139<class_9129, Long> field_48551 = class_9139.method_56438(class_9129::writeLong, class_9129::readLong);
    class_9139<class_9129, Float> field_48552 = class_9139.method_56438(class_9129::writeFloat, class_9129::readFloat);
    class_9139<class_9129, Double> field_48553 = class_9139.method_56438(class_9129::writeDouble, class_9129::readDouble);
    class_9139<class_9129, String> field_48554 = class_9139.method_56438(class_9129::method_10814, class_9129::method_19772);
}
