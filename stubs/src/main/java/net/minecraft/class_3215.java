// Stand-in for Minecraft's ServerChunkManager (net/minecraft/server/world/ServerChunkManager).
package net.minecraft;

public class class_3215 {
    /** Nothing is sent to clients here, so a changed block needs no resync. */
    public void method_14128(class_2338 pos) { }
}
