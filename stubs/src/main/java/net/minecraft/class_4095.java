// Stand-in for Minecraft's Brain (net/minecraft/entity/ai/brain/Brain).
package net.minecraft;

public class class_4095<E extends class_1309> {
    public <U> void method_24525(class_4140<U> type, U value, long expiry) {
    }
}
