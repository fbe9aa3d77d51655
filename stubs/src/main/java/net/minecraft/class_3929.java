// Stand-in for Minecraft's HandledScreens (net/minecraft/client/gui/screen/ingame/HandledScreens).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.put(type, provider) != null) {
            throw new IllegalStateException("Duplicate registration for " + class_7923.field_41187.method_10221(type));
        }
    }

    // Opens the client screen for a client-side handler (what the open-screen packet does); false when no screen is registered.
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> boolean open(class_3917<?> type, class_310 client, M handler, class_2561 title) {
        // The game's open takes a sync id and builds the handler through the provider, logging a
        // warning for an unregistered type.
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(type);
        if (provider == null || client.field_1724 == null) {
            return false;
        }
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = handler;
        client.method_1507(screen);
        return true;
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
