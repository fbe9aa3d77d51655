// Stand-in for Minecraft's Camera (net/minecraft/client/render/Camera).
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();

    /**
     * This always stays the identity rotation.
     */
    public Quaternionf method_23767() {
        return rotation;
    }
}
