// Stand-in for Minecraft's GameStateChangeS2CPacket (net/minecraft/network/packet/s2c/play/GameStateChangeS2CPacket).
package net.minecraft;

public class class_2668 implements class_2596<Object> {
    public static final class_5402 field_25646 = new class_5402(1, "rain_started");
    public static final class_5402 field_25647 = new class_5402(2, "rain_stopped");
    public static final class_5402 field_25652 = new class_5402(7, "rain_gradient_changed");
    public static final class_5402 field_25653 = new class_5402(8, "thunder_gradient_changed");
    private final class_5402 reason;
    private final float value;

    public class_2668(class_5402 reason, float value) { this.reason = reason; this.value = value; }

    public class_5402 method_11491() { return reason; }
    public float method_11492() { return value; }

    @Override public String toString() { return "GameStateChange{" + reason + "=" + value + "}"; }

    public static class class_5402 {
        private final int id;
        private final String name;

        public class_5402(int id, String name) { this.id = id; this.name = name; }

        public int id() { return id; }
        @Override public String toString() { return name; }
    }
}
