// Stand-in for Minecraft's Text (net/minecraft/text/Text).
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) { return new class_5250(text, null, new Object[0]); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }

    // The plain text, formatting codes kept as written; a translatable text (no language files here) gives its key and arguments.
    String getString();
    class_2583 method_10866();
}
