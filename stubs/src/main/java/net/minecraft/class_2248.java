// Stand-in for Minecraft's Block (net/minecraft/block/Block).
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Raw ids go into STATE_IDS as each state is built, in construction order, even for blocks never
 * registered; the game fills its STATE_IDS afterwards by walking the registered blocks.
 */
public class class_2248 extends class_4970 implements class_1935 {
    /** Every block state ever made, by raw id (the game's STATE_IDS). */
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.stateManager = builder.method_11668(class_2248::createState);
        this.defaultState = stateManager.method_11664();
    }

    private static class_2680 createState(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        class_2680 state = new class_2680(block, entries, STATE_IDS.size());
        STATE_IDS.add(state);
        return state;
    }

    public static int method_9507(class_2680 state) { return state == null ? 0 : state.rawId; }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return CODEC; }
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) { this.defaultState = state; }
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) { }
    public float method_9520() { return settings.resistance; }

    @Override
    public class_1792 method_8389() { return class_1792.method_7867(this); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
    }
}
