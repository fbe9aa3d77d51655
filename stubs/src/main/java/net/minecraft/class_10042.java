// Stand-in for Minecraft's LivingEntityRenderState (net/minecraft/client/render/entity/state/LivingEntityRenderState).
package net.minecraft;

public class class_10042 extends class_10017 {
    public float baseScale = 1.0f;
}
