// Stand-in for Minecraft's StructureWorldAccess (net/minecraft/world/StructureWorldAccess).
package net.minecraft;

public interface class_5281 extends class_4538, class_10225 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    void method_30771(class_1297 entity);

    class_3218 method_8410();
}
