// Stand-in for Minecraft's WitherEntityRenderState (net/minecraft/client/render/entity/state/WitherEntityRenderState).
package net.minecraft;

public class class_10083 extends class_10042 {
}
