// Stand-in for Minecraft's ClientWorld (net/minecraft/client/world/ClientWorld): the client's mirror of the world.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey, true);
    }

    public Iterable<class_1297> method_18112() {
        return List.copyOf(getEntities());
    }

    // The client's clock follows the server world's.
    public void copyTime(class_1937 server) {
        time = server.method_8510();
        timeOfDay = server.method_8532();
    }
}
