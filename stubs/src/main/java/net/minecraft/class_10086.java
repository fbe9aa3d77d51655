// Stand-in for Minecraft's ZombieEntityRenderState (net/minecraft/client/render/entity/state/ZombieEntityRenderState).
package net.minecraft;

public class class_10086 extends class_10042 {
}
