// Stand-in for Minecraft's WorldView (net/minecraft/world/WorldView).
package net.minecraft;

public interface class_4538 extends class_1922 {
    int method_31607();

    int method_31600();

    int method_8624(class_2902.class_2903 heightmap, int x, int z);

    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }
}
