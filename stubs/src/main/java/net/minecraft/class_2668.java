// Stand-in for Minecraft's GameStateChangeS2CPacket (net/minecraft/network/packet/s2c/play/GameStateChangeS2CPacket).
package net.minecraft;

public record class_2668(class_2668.class_5402 reason, float value) implements class_2596<Object> {
    public static final class_5402 field_25646 = new class_5402("rain_started");
    public static final class_5402 field_25647 = new class_5402("rain_stopped");
    public static final class_5402 field_25652 = new class_5402("rain_gradient_changed");
    public static final class_5402 field_25653 = new class_5402("thunder_gradient_changed");

    @Override public String toString() { return "GameStateChange{" + reason + "=" + value + "}"; }

    /**
     * Reasons carry a name here, where the game's carry a numeric id.
     */
    public record class_5402(String name) {
        @Override public String toString() { return name; }
    }
}
