// Stand-in for Minecraft's ServerPlayerEntity (net/minecraft/server/network/ServerPlayerEntity).
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.server.MinecraftServer;

/**
 * Messages are printed instead of sent as packets, and opening a handled screen also calls the
 * static hook.
 */
public class class_3222 extends class_1657 {
    // Told when a handled screen opens on the server (the launcher opens the client's handler and screen).
    public static BiConsumer<class_3222, class_3908> screenOpened = (player, factory) -> { };
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    private class_2985 advancementTracker;

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid, String name) {
        super(world, uuid, name);
        this.server = server;
    }

    public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /**
     * Made lazily on first request, whereas Minecraft gets the player's tracker from the player
     * manager at construction.
     */
    public class_2985 method_14236() {
        if (advancementTracker == null) advancementTracker = new class_2985(this);
        return advancementTracker;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    // Damage taken is printed, as the player would see the health bar drop.
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        float before = method_6032();
        boolean hurt = super.method_64397(world, source, amount);
        if (hurt) System.out.printf("[hurt] %s took %.1f (%s), health %.1f%n", method_5477().getString(), before - method_6032(), source.method_5525(), method_6032());
        return hurt;
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        OptionalInt syncId = super.method_17355(factory);
        if (syncId.isPresent()) screenOpened.accept(this, factory);
        return syncId;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7512 != field_7498 && !field_7512.method_7597(this)) method_7346();
    }
}
