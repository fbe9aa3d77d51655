// Stand-in for Minecraft's HungerManager (net/minecraft/entity/player/HungerManager); no exhaustion or regeneration.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int method_7586() { return foodLevel; }
    public void method_7580(int foodLevel) { this.foodLevel = Math.max(0, Math.min(20, foodLevel)); }
    public float method_7589() { return saturationLevel; }
    public void method_7581(float saturationLevel) { this.saturationLevel = Math.max(0.0F, Math.min(foodLevel, saturationLevel)); }
    public boolean method_7587() { return foodLevel < 20; }
    public void method_7585(int nutrition, float saturation) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0.0F, Math.min(foodLevel, saturationLevel + saturation));
    }
}
