// Stand-in for Minecraft's VexEntityRenderState (net/minecraft/client/render/entity/state/VexEntityRenderState).
package net.minecraft;

public class class_10078 extends class_10042 {
}
