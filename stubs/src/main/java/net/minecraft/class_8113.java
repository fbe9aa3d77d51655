// Stand-in for Minecraft's DisplayEntity (net/minecraft/entity/decoration/DisplayEntity).
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    private class_8114 billboardMode = class_8114.field_42407;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public class_8114 method_48858() { return billboardMode; }
    public void method_48847(class_8114 mode) { this.billboardMode = mode; }

    public enum class_8114 {
        field_42407, field_42408, field_42409, field_42410;
    }

    public static class class_8115 extends class_8113 {
        private class_2680 blockState = class_2246.field_10124.method_9564();

        public class_8115(class_1299<?> type, class_1937 world) { super(type, world); }

        public class_2680 getBlockState() { return blockState; }
        public void method_48883(class_2680 state) { this.blockState = state; }
    }

    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43470("");

        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }

        public class_2561 getText() { return text; }
        public void method_48911(class_2561 text) { this.text = text; }

        @Override
        public String toString() { return super.toString() + " \"" + text.getString() + "\""; }
    }
}
