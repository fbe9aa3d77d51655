// Stand-in for Minecraft's ServerPlayNetworkHandler (net/minecraft/server/network/ServerPlayNetworkHandler);
// packets sent to the player are recorded, not sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    public final class_3222 field_14140;
    public final List<Object> sentPackets = new ArrayList<>();

    public class_3244(class_3222 player) { this.field_14140 = player; }

    public void method_14364(Object packet) { sentPackets.add(packet); }
}
