// Stand-in for Minecraft's MutableText (net/minecraft/text/MutableText).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public String translationKey() { return key; }

    public String content() {
        if (literal != null) return literal;
        if (args.length == 0) return key;
        StringBuilder sb = new StringBuilder(key);
        for (Object a : args) sb.append(' ').append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
        return sb.toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(content());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }
    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return siblings; }
    @Override public class_5250 method_27662() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> op) { this.style = op.apply(style); return this; }
    public class_5250 method_27692(class_124 f) { this.style = style.method_10977(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }
    public class_5250 method_54663(int rgb) { this.style = style.method_36139(rgb); return this; }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(t.literal, literal) && java.util.Objects.equals(t.key, key)
                && java.util.Arrays.equals(t.args, args) && t.siblings.equals(siblings) && t.style.equals(style);
    }
    @Override public int hashCode() { return java.util.Objects.hash(literal, key, siblings); }
    @Override public String toString() { return getString(); }
}
