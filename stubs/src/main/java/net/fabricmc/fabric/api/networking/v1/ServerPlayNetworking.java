// Stand-in for Fabric API's ServerPlayNetworking (net/fabricmc/fabric/api/networking/v1/ServerPlayNetworking).
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new LinkedHashMap<>();
    /** Set by the launcher: the one server player that client payloads arrive from. */
    public static Supplier<class_3222> serverPlayer = () -> null;

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        ClientPlayNetworking.receive(PayloadTypeRegistry.transfer(PayloadTypeRegistry.playS2C(), payload));
    }

    public static PacketSender getSender(class_3222 player) {
        return payload -> send(player, payload);
    }

    /** Hands a payload (already decoded) to the server receiver for its id; false if there is none. */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null) return false;
        handler.receive(payload, new Context() {
            public class_3222 player() { return player; }
            public MinecraftServer server() { return player.method_5682(); }
        });
        return true;
    }

    /** For the launcher: send a client payload through the C2S codec to the server receivers. */
    public static void sendFromClient(class_8710 payload) {
        class_3222 player = serverPlayer.get();
        if (player == null) throw new IllegalStateException("Cannot send payloads when not in game");
        receive(player, PayloadTypeRegistry.transfer(PayloadTypeRegistry.playC2S(), payload));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
