// Stand-in for Minecraft's MutableText (net/minecraft/text/MutableText).
package net.minecraft;

import java.util.Objects;

public class class_5250 implements class_2561 {
    /**
     * Only a literal is held, with no style or siblings as in the game's text.
     */
    private final String literal;

    class_5250(String literal) { this.literal = literal; }

    @Override public String getString() { return literal; }

    @Override public boolean equals(Object o) { return o instanceof class_5250 t && Objects.equals(t.literal, literal); }
    @Override public int hashCode() { return Objects.hashCode(literal); }
    @Override public String toString() { return getString(); }
}
