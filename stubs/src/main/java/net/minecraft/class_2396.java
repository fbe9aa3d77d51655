// Stand-in for Minecraft's ParticleType (net/minecraft/particle/ParticleType).
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    /**
     * Takes no always-show flag, which the game's particle type constructor requires.
     */
    protected class_2396() {}

    @Override public String toString() {
        class_2960 id = class_7923.field_41180.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }
}
