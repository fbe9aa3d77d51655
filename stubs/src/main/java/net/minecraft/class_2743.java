// Stand-in for Minecraft's EntityVelocityUpdateS2CPacket (net/minecraft/network/packet/s2c/play/EntityVelocityUpdateS2CPacket).
package net.minecraft;

/**
 * The fields show only through toString: no getters, codec or apply.
 */
public class class_2743 implements class_2596<Object> {
    private final int entityId;
    private final class_243 velocity;

    public class_2743(class_1297 entity) { this(entity.method_5628(), entity.method_18798()); }
    public class_2743(int entityId, class_243 velocity) { this.entityId = entityId; this.velocity = velocity; }

    @Override public String toString() { return "EntityVelocityUpdate{entity=" + entityId + ", velocity=" + velocity + "}"; }
}
