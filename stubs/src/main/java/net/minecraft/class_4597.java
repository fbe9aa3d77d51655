// Stand-in for Minecraft's VertexConsumerProvider (net/minecraft/client/render/VertexConsumerProvider).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // Stand-in for VertexConsumerProvider.Immediate: one counting buffer per render layer, no GPU.
    class class_4598 implements class_4597 {
        private final Map<class_1921, Counter> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return buffers.computeIfAbsent(layer, l -> new Counter());
        }

        public Map<class_1921, Integer> vertexCounts() {
            Map<class_1921, Integer> counts = new LinkedHashMap<>();
            buffers.forEach((layer, counter) -> counts.put(layer, counter.vertices));
            return counts;
        }

        public int totalVertices() {
            return buffers.values().stream().mapToInt(c -> c.vertices).sum();
        }

        /**
         * Only vertex calls are counted; the game's buffers store the vertex data.
         */
        private static final class Counter implements class_4588 {
            private int vertices;

            @Override
            public class_4588 method_22912(float x, float y, float z) {
                vertices++;
                return this;
            }
        }
    }
}
