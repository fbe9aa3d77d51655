// Stand-in for Minecraft's SimpleParticleType (net/minecraft/particle/SimpleParticleType).
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400() {}
}
