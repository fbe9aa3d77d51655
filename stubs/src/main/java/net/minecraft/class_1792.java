// Stand-in for Minecraft's Item (net/minecraft/item/Item).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Block -> its block item; filled by class_1747's constructor, read by Block.asItem. */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    final int maxCount;
    /** Bonus attack damage from sword settings (0 otherwise). */
    final float attackDamage;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.attackDamage = settings.attackDamage;
    }

    /** The block's item, or air when the block has none. */
    public static class_1792 method_7867(class_2248 block) {
        class_1792 item = field_8003.get(block);
        return item != null ? item : class_1802.field_8162;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
    }

    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
    }

    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return false;
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        return stack;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        float attackDamage;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            // maxDamage is ignored in this stub: only the stack size becomes 1, while Minecraft
            // also records the durability.
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_61649(int enchantability) {
            // Ignored here, while Minecraft stores the enchantability.
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            // Ignored here, while Minecraft keeps the key on the settings.
            return this;
        }

        /** Sword settings: damage on top of the material's bonus; damageable, so one to a stack. */
        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            // attackSpeed is ignored here, and the damage is kept as a plain field instead of the
            // attribute modifiers Minecraft uses.
            this.attackDamage = material.attackDamageBonus() + attackDamage;
            return method_7895(material.durability()).method_61649(material.enchantmentValue());
        }

        /** Armor settings: damageable, so one to a stack. */
        public class_1793 method_66332(class_1741 material, class_8051 type) {
            return method_7895(type.maxDamage(material.comp_3166())).method_61649(material.comp_3167());
        }
    }
}
