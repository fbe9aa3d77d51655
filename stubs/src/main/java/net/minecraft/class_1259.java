// Stand-in for Minecraft's BossBar (net/minecraft/entity/boss/BossBar).
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    protected class_2561 field_5777;
    protected float field_5774 = 1.0F;
    protected class_1260 field_5778;
    protected class_1261 field_5779;

    /**
     * The UUID argument is dropped, unlike Minecraft, which keeps it as the bar's id.
     */
    protected class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
    }

    public void method_5413(class_2561 name) { this.field_5777 = name; }
    public void method_5408(float percent) { this.field_5774 = percent; }
    public void method_5416(class_1260 color) { this.field_5778 = color; }
    public void method_5409(class_1261 style) { this.field_5779 = style; }

    public enum class_1260 {
        field_5788("pink"), field_5780("blue"), field_5784("red"), field_5785("green"), field_5782("yellow"), field_5783("purple"), field_5786("white");

        private final String name;

        class_1260(String name) { this.name = name; }

        public String method_5421() { return name; }
    }

    public enum class_1261 {
        field_5795("progress"), field_5796("notched_6"), field_5791("notched_10"), field_5793("notched_12"), field_5790("notched_20");

        private final String name;

        class_1261(String name) { this.name = name; }

        public String method_5425() { return name; }
    }
}
