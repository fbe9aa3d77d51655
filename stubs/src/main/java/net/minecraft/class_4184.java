// Stand-in for Minecraft's Camera (net/minecraft/client/render/Camera).
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();

    public void setRotation(float yaw, float pitch) {
        rotation.rotationYXZ((float) Math.PI - yaw * (float) (Math.PI / 180.0), -pitch * (float) (Math.PI / 180.0), 0.0f);
    }

    public Quaternionf method_23767() {
        return rotation;
    }
}
