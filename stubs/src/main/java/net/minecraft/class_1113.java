// Stand-in for Minecraft's SoundInstance (net/minecraft/client/sound/SoundInstance).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    enum class_1114 {
        field_5478,
        field_5476
    }
}
