// Stand-in for Minecraft's MinecraftServer (net/minecraft/server/MinecraftServer).
package net.minecraft.server;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

/** One overworld, the players, a tick counter and the advancements; the launcher creates it and calls tick(). */
public class MinecraftServer {
    private final class_3324 playerManager = new class_3324(this);
    private final class_2989 advancementLoader = new class_2989();
    private final class_3218 overworld;
    private int ticks;

    public MinecraftServer() { this.overworld = new class_3218(this); }

    /** One server tick: the world (its time and entities), then the END_SERVER_TICK listeners. */
    public void tick() {
        ticks++;
        overworld.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Runs a task on the server thread: there is one thread here, so at once. */
    public void execute(Runnable task) { task.run(); }
    public class_3218 method_30002() { return overworld; }
    public Iterable<class_3218> method_3738() { return List.of(overworld); }
    public class_3218 method_3847(class_5321<class_1937> key) { return key == overworld.method_27983() ? overworld : null; }
    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }
    public class_2989 method_3851() { return advancementLoader; }
}
