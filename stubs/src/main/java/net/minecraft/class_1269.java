// Stand-in for Minecraft's ActionResult (net/minecraft/util/ActionResult).
package net.minecraft;

public interface class_1269 {
    class_9860 field_5812 = new class_9860("SUCCESS", true);
    class_9860 field_52422 = new class_9860("SUCCESS_SERVER", true);
    class_9860 field_21466 = new class_9860("CONSUME", false);
    class_9857 field_5814 = new class_9857();
    class_9859 field_5811 = new class_9859();
    class_9858 field_52423 = new class_9858();

    default boolean method_23665() { return false; }

    record class_9860(String name, boolean swing) implements class_1269 {
        @Override public boolean method_23665() { return true; }
        @Override public String toString() { return name; }
    }
    record class_9857() implements class_1269 {
        @Override public String toString() { return "FAIL"; }
    }
    record class_9859() implements class_1269 {
        @Override public String toString() { return "PASS"; }
    }
    record class_9858() implements class_1269 {
        @Override public String toString() { return "PASS_TO_DEFAULT_BLOCK_ACTION"; }
    }
}
