// Stand-in for Minecraft's MemoryModuleType (net/minecraft/entity/ai/brain/MemoryModuleType).
package net.minecraft;

public class class_4140<U> {
    /**
     * These types are never registered, unlike the game's memory types.
     */
    public static final class_4140<class_4208> field_19008 = new class_4140<>("hiding_place");
    public static final class_4140<Long> field_19009 = new class_4140<>("heard_bell_time");

    private final String name;

    private class_4140(String name) { this.name = name; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
