// Stand-in for Minecraft's DataComponentTypes (net/minecraft/component/DataComponentTypes).
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9279> field_49628 = of("custom_data");
    public static final class_9331<class_2561> field_49631 = of("custom_name");
    public static final class_9331<class_9302> field_49606 = of("written_book_content");
    public static final class_9331<class_9304> field_49633 = of("enchantments");

    private class_9334() {}

    private static <T> class_9331<T> of(String path) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(path), new class_9331<T>());
    }
}
