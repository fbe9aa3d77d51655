// Stand-in for Minecraft's BlockState (net/minecraft/block/BlockState).
package net.minecraft;

import java.util.Map;
import java.util.stream.Collectors;

public class class_2680 extends class_2688<class_2248, class_2680> {
    final int rawId;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries, int rawId) {
        super(block, entries);
        this.rawId = rawId;
    }

    public class_2248 method_26204() { return field_24739; }
    public boolean method_27852(class_2248 block) { return field_24739 == block; }

    public boolean method_26164(class_6862<class_2248> tag) {
        return class_7923.field_41175.method_47983(field_24739).method_40220(tag);
    }

    public boolean method_26215() { return field_24739.settings.air; }
    /**
     * Ignores the placement context; the game asks the block, which by default also refuses when
     * the held stack is that block's own item.
     */
    public boolean method_26166(class_1750 ctx) { return field_24739.settings.replaceable; }
    public float method_26214(class_1922 world, class_2338 pos) { return field_24739.settings.hardness; }

    public class_3610 method_26227() {
        return field_24739.settings.liquid ? new class_3610(class_7923.field_41175.method_10221(field_24739)) : class_3610.EMPTY;
    }

    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) {
        return field_24739.method_9530(this, world, pos, context);
    }

    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return method_26172(world, pos, class_3726.method_16194());
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return field_24739.method_9549(this, world, pos, class_3726.method_16194());
    }

    public class_2680 method_26191(class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return field_24739.method_9559(this, world, tickView, pos, direction, neighborPos, neighborState, random);
    }

    public class_1269 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return field_24739.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
    }

    public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
        return field_24739.method_55766(this, world, hit.method_17777(), player, hit);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(field_24739);
        String props = method_11656().entrySet().stream().map(e -> e.getKey().method_11899() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
        // Prints the id alone, where the game prints Block{id} before the properties.
        return (id != null ? id.toString() : field_24739.toString()) + (method_11656().isEmpty() ? "" : props);
    }
}
