// Stand-in for Minecraft's PlayerEntity (net/minecraft/entity/player/PlayerEntity).
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hungerManager = new class_1702();
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    public final class_1703 field_7498 = new class_1703(null, 0) {
        @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
        @Override public boolean method_7597(class_1657 player) { return true; }
    };
    public class_1703 field_7512 = field_7498;
    public int field_7520;
    public int field_7495;
    public float field_7510;
    private int screenSyncId;

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        method_5826(uuid);
    }

    @Override protected class_2561 method_23315() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hungerManager; }
    public class_1656 method_31549() { return abilities; }
    public class_1796 method_7357() { return itemCooldownManager; }
    public boolean method_68878() { return abilities.field_7477; }
    /**
     * Always false in this stub, while Minecraft's player classes decide it from the game mode.
     */
    @Override public boolean method_7325() { return false; }

    // Equipment lives in the inventory: main hand is the selected hotbar slot.
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544[0];
            default -> inventory.field_7548[slot.method_5927()];
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547[inventory.field_7545] = stack;
            case field_6171 -> inventory.field_7544[0] = stack;
            default -> inventory.field_7548[slot.method_5927()] = stack;
        }
    }

    /**
     * This stub ignores retainOwnership, sets no thrower and throws at 0.3 along the look vector
     * with no random spread, unlike Minecraft's player drop.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || method_37908() == null || method_37908().method_8608()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        item.method_18799(method_5720().method_1021(0.3));
        method_37908().method_8649(item);
        return item;
    }

    // Chat (overlay false) or action bar (overlay true); the server player prints it.
    public void method_7353(class_2561 message, boolean overlay) { }

    // Experience
    public int method_7349() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }
    public void method_7255(int experience) {
        field_7510 += (float) experience / method_7349();
        field_7495 = Math.max(0, field_7495 + experience);
        while (field_7510 < 0.0F) {
            float points = field_7510 * method_7349();
            if (field_7520 > 0) {
                method_7316(-1);
                field_7510 = 1.0F + points / method_7349();
            } else {
                method_7316(-1);
                field_7510 = 0.0F;
            }
        }
        while (field_7510 >= 1.0F) {
            field_7510 = (field_7510 - 1.0F) * method_7349();
            method_7316(1);
            field_7510 /= method_7349();
        }
    }
    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
        // Landing on exactly level 0 also clears progress and total here, while Minecraft clears
        // them only when the level would drop below 0.
        if (field_7520 == 0) { field_7510 = 0.0F; field_7495 = 0; }
    }

    // Screens
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        screenSyncId = screenSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenSyncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        return OptionalInt.of(screenSyncId);
    }
    public void method_7346() { field_7512 = field_7498; }

    // Attacks an entity with the main hand: the attack damage attribute plus the held weapon's bonus.
    public void method_7324(class_1297 target) {
        // This stub has no cooldown, critical hit, sweep, knockback or enchantment bonus, unlike
        // Minecraft's attack.
        if (!(method_37908() instanceof class_3218 world) || target == this) return;
        class_1799 stack = method_6047();
        float damage = (float) method_45325(class_5134.field_23721) + stack.method_7909().attackDamage;
        if (target.method_64397(world, method_48923().method_48802(this), damage) && target instanceof class_1309 living && !stack.method_7960()) {
            stack.method_7909().method_7873(stack, living, this);
        }
    }

    @Override
    protected boolean isInvulnerableTo(class_1282 source) { return abilities.field_7480; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() instanceof class_3218 world) {
            itemCooldownManager.method_7903();
            if (method_5805()) hungerManager.tick(this);
            inventory.tickItems(world);
        }
    }

    /**
     * Empty in this stub: nothing drops on death, while Minecraft drops the inventory unless
     * keepInventory is on.
     */
    @Override
    protected void method_16080(class_3218 world, class_1282 source) { }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("foodLevel", hungerManager.method_7586());
        // Saturation and progress are written as strings here, which the reader below parses back,
        // while Minecraft writes float tags.
        nbt.method_10582("foodSaturationLevel", Float.toString(hungerManager.method_7589()));
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("XpTotal", field_7495);
        nbt.method_10582("XpP", Float.toString(field_7510));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        hungerManager.method_7580(nbt.method_68083("foodLevel", 20));
        hungerManager.method_7581(Float.parseFloat(nbt.method_68564("foodSaturationLevel", "5.0")));
        field_7520 = nbt.method_68083("XpLevel", 0);
        field_7495 = nbt.method_68083("XpTotal", 0);
        field_7510 = Float.parseFloat(nbt.method_68564("XpP", "0"));
    }
}
