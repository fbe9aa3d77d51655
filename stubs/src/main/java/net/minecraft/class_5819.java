// Stand-in for Minecraft's Random (net/minecraft/util/math/random/Random).
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new Impl(new java.util.Random()); }

    int method_43048(int bound);
    float method_43057();
    double method_43058();

    default int method_39332(int min, int max) {
        // Throws when min equals max, unlike Minecraft, which returns min then.
        if (min >= max) throw new IllegalArgumentException("bound - origin is non positive");
        return min + method_43048(max - min + 1);
    }

    final class Impl implements class_5819 {
        private final java.util.Random random;
        Impl(java.util.Random random) { this.random = random; }
        public int method_43048(int bound) { return random.nextInt(bound); }
        public float method_43057() { return random.nextFloat(); }
        public double method_43058() { return random.nextDouble(); }
    }
}
