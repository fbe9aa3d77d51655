// Stand-in for what a player sees and hears of the client: the sounds playing and what the last frame drew of each entity.
package launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_7923;

final class ClientView {
    private ClientView() {
    }

    /** The status lines: each playing sound (id, volume, position, the sound file resolved), then each drawn entity's render layers and vertices. */
    static void status() {
        class_310 client = class_310.method_1551();
        Map<class_1113, String> playing = client.method_1483().getPlaying();
        System.out.println("Sounds playing:" + (playing.isEmpty() ? " none" : ""));
        playing.forEach((sound, file) -> System.out.println("  " + sound + ", file " + file));
        System.out.println("Entities drawn:" + (client.getDrawnEntities().isEmpty() ? " none" : ""));
        client.getDrawnEntities().forEach((entity, buffers) -> {
            List<String> layers = new ArrayList<>();
            buffers.vertexCounts().forEach((layer, count) -> layers.add(layer + " " + count));
            System.out.println("  " + class_7923.field_41177.method_10221(entity.method_5864()) + " at " + Game.position(entity) + ": "
                    + buffers.totalVertices() + " vertices; " + String.join(", ", layers));
        });
    }
}
