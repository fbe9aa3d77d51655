// Stand-in for Minecraft's GhastEntityRenderState (net/minecraft/client/render/entity/state/GhastEntityRenderState).
package net.minecraft;

public class class_10029 extends class_10042 {
}
