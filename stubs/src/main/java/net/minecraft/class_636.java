// Stand-in for Minecraft's ClientPlayerInteractionManager (net/minecraft/client/network/ClientPlayerInteractionManager).
package net.minecraft;

public class class_636 {
    // The server's copy of the player in the integrated game, set when the player joins.
    public class_1657 serverPlayer;

    // A menu button click reaches the server handler with the same sync id (as the click packet would).
    public void method_2900(int syncId, int buttonId) {
        class_1657 player = serverPlayer;
        if (player == null || player.field_7512.field_7763 != syncId) {
            return;
        }
        if (player.field_7512.method_7604(player, buttonId)) {
            player.field_7512.method_7623();
        }
    }

    // What the close-screen packet does on the server.
    public void closeHandledScreen(int syncId) {
        if (serverPlayer != null && serverPlayer.field_7512.field_7763 == syncId) {
            serverPlayer.method_7346();
        }
    }
}
