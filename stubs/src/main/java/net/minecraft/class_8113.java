// Stand-in for Minecraft's DisplayEntity (net/minecraft/entity/decoration/DisplayEntity).
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    /**
     * Does nothing here; Minecraft stores the mode for rendering.
     */
    public void method_48847(class_8114 mode) { }

    public enum class_8114 {
        field_42407, field_42408, field_42409, field_42410;
    }

    public static class class_8115 extends class_8113 {
        public class_8115(class_1299<?> type, class_1937 world) { super(type, world); }

        /**
         * Ignores the state; Minecraft keeps it for rendering.
         */
        public void method_48883(class_2680 state) { }
    }

    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43470("");

        public class_8123(class_1299<?> type, class_1937 world) { super(type, world); }

        public void method_48911(class_2561 text) { this.text = text; }

        @Override
        public String toString() { return super.toString() + " \"" + text.getString() + "\""; }
    }
}
