// Stand-in for Minecraft's EntityRendererFactory (net/minecraft/client/render/entity/EntityRendererFactory).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> method_32166(class_5618 context);

    class class_5618 {
        public class_5618(class_776 blockRenderManager) {
        }
    }
}
