// Stand-in for Minecraft's HungerManager (net/minecraft/entity/player/HungerManager); natural regeneration only.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private int regenTicks;

    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = Math.max(0, Math.min(20, foodLevel)); }
    public float method_7589() { return saturationLevel; }
    public void method_7581(float saturationLevel) { this.saturationLevel = Math.max(0.0F, Math.min(foodLevel, saturationLevel)); }

    // With 18 food or more a hurt player heals 1 every 80 ticks; each heal uses 1.5 saturation, then 1 food.
    void tick(class_1657 player) {
        if (foodLevel < 18 || player.method_6032() >= player.method_6063() || ++regenTicks < 80) return;
        regenTicks = 0;
        player.method_6025(1.0F);
        if (saturationLevel >= 1.5F) saturationLevel -= 1.5F; else foodLevel--;
    }
    public void method_7585(int nutrition, float saturation) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0.0F, Math.min(foodLevel, saturationLevel + saturation));
    }
}
