// Stand-in for Minecraft's Text (net/minecraft/text/Text).
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) { return new class_5250(text); }

    // The plain text, formatting codes kept as written.
    String getString();
}
