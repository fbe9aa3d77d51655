// Stand-in for Minecraft's Registries (net/minecraft/registry/Registries).
package net.minecraft;

/**
 * This stub creates only these twelve registries, root included, far fewer than the game's.
 */
public class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2370<>(class_5321.method_29180(class_2960.method_60656("root")));
    public static final class_7922<class_2248> field_41175 = defaulted(class_7924.field_41254, "air");
    public static final class_7922<class_1792> field_41178 = defaulted(class_7924.field_41197, "air");
    public static final class_7922<class_1299<?>> field_41177 = defaulted(class_7924.field_41266, "pig");
    public static final class_2378<class_2591<?>> field_41181 = create(class_7924.field_41255);
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225);
    public static final class_2378<class_2396<?>> field_41180 = create(class_7924.field_41210);
    public static final class_2378<class_3031<?>> field_41144 = create(class_7924.field_41267);
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207);
    public static final class_2378<class_1291> field_41174 = create(class_7924.field_41208);
    public static final class_2378<class_1320> field_41190 = create(class_7924.field_41251);
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.field_49659);

    private class_7923() {}

    private static <T> class_2378<T> create(class_5321<? extends class_2378<T>> key) { return root(new class_2370<>(key)); }
    private static <T> class_7922<T> defaulted(class_5321<? extends class_2378<T>> key, String defaultId) {
        return root(new class_2370<>(key, class_2960.method_60656(defaultId)));
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <R extends class_2378<?>> R root(R registry) {
        class_2378.method_10230((class_2378) field_41167, ((class_2370<?>) registry).getKey().method_29177(), registry);
        return registry;
    }

    // Freezes every static registry (the game does this once its content is bootstrapped).
    public static void freeze() {
        for (class_2378<?> registry : field_41167) registry.method_40276();
        field_41167.method_40276();
    }
}
