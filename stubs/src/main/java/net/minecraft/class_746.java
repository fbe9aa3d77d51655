// Stand-in for Minecraft's ClientPlayerEntity (net/minecraft/client/network/ClientPlayerEntity).
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(class_638 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    // Closes the handled screen here and, as the close packet does, on the server.
    @Override
    public void method_7346() {
        int syncId = field_7512.field_7763;
        super.method_7346();
        class_310 client = class_310.method_1551();
        client.field_1761.closeHandledScreen(syncId);
        client.method_1507(null);
    }
}
