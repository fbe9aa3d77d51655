// Stand-in for Minecraft's MinecraftClient (net/minecraft/client/MinecraftClient): the client singleton of the integrated game.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 implements Executor {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_636 field_1761 = new class_636();
    public final class_757 field_1773 = new class_757();
    public final class_329 field_1705 = new class_329(this);
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderManager = new class_776();
    private final class_898 entityRenderDispatcher = new class_898(blockRenderManager);
    private final class_9779 tickCounter = new class_9779();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final java.util.Map<class_1297, class_4597.class_4598> drawnEntities = new java.util.LinkedHashMap<>();
    /**
     * Fixed here; the game derives the scaled size from the window size and GUI scale.
     */
    public int scaledWidth = 427;
    public int scaledHeight = 240;

    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    // What the last frame drew of each entity, per render layer.
    public java.util.Map<class_1297, class_4597.class_4598> getDrawnEntities() {
        return drawnEntities;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    @Override
    public void execute(Runnable task) {
        // Always queues, even on the client's own thread, where the game runs the task at once
        // outside queued work; tasks here wait for the next tick or frame.
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    // One client tick: queued tasks, the screen, moving sounds, then the END_CLIENT_TICK event.
    public void method_1574() {
        runTasks();
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        soundManager.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Draws one frame: in a world the entities within 64 blocks (each through its renderer into its own counting
    // buffers, kept until the next frame) and the HUD, then the open screen.
    public class_332 render(int mouseX, int mouseY) {
        runTasks();
        class_332 context = new class_332(scaledWidth, scaledHeight);
        float delta = tickCounter.method_60637(false);
        drawnEntities.clear();
        if (field_1687 != null && field_1724 != null) {
            for (class_1297 entity : field_1687.method_18112()) {
                class_4597.class_4598 buffers = new class_4597.class_4598();
                // A flat 64-block radius, where the game checks each entity's own render distance
                // and the view frustum.
                if (entity != field_1724 && entity.method_5858(field_1724) < 64 * 64
                        && entityRenderDispatcher.render(entity, delta, new class_4587(), buffers, 0xF000F0)) {
                    drawnEntities.put(entity, buffers);
                }
            }
            field_1705.method_1753(context, tickCounter);
        }
        if (field_1755 != null) {
            field_1755.method_47413(context, mouseX, mouseY, delta);
        }
        return context;
    }
}
