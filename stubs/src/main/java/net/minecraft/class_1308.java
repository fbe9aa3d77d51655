// Stand-in for Minecraft's MobEntity (net/minecraft/entity/mob/MobEntity).
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1408 field_6189;
    protected final class_1333 field_6206;
    private class_1309 target;
    private boolean aiDisabled, persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = new class_1408(this);
        this.field_6206 = new class_1333(this);
        if (world != null && !world.method_8608()) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() { }
    protected void method_5958(class_3218 world) { }

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_5971() { persistent = true; }
    public boolean method_5987() { return aiDisabled; }
    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

    @Override
    public void method_5773() {
        super.method_5773();
        // Ticks only field_6189 and method_5958 here, while the game's mob tick also runs goal
        // selectors and movement, look and jump controls.
        if (method_37908() instanceof class_3218 world && !aiDisabled && method_5805()) {
            if (target != null && !target.method_5805()) target = null;
            field_6189.method_6360();
            method_5958(world);
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("NoAI", aiDisabled);
        nbt.method_10556("PersistenceRequired", persistent);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        aiDisabled = nbt.method_68566("NoAI", false);
        persistent = nbt.method_68566("PersistenceRequired", false);
    }
}
