// Stand-in for Minecraft's Random (net/minecraft/util/math/random/Random).
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new Impl(new java.util.Random()); }
    static class_5819 method_43049(long seed) { return new Impl(new java.util.Random(seed)); }

    void method_43052(long seed);
    int method_43054();
    int method_43048(int bound);
    long method_43055();
    boolean method_43056();
    float method_43057();
    double method_43058();
    double method_43059();

    default int method_39332(int min, int max) {
        if (min >= max) throw new IllegalArgumentException("bound - origin is non positive");
        return min + method_43048(max - min + 1);
    }
    default double method_43385(double mode, double deviation) { return mode + deviation * (method_43058() - method_43058()); }

    final class Impl implements class_5819 {
        private final java.util.Random random;
        Impl(java.util.Random random) { this.random = random; }
        public void method_43052(long seed) { random.setSeed(seed); }
        public int method_43054() { return random.nextInt(); }
        public int method_43048(int bound) { return random.nextInt(bound); }
        public long method_43055() { return random.nextLong(); }
        public boolean method_43056() { return random.nextBoolean(); }
        public float method_43057() { return random.nextFloat(); }
        public double method_43058() { return random.nextDouble(); }
        public double method_43059() { return random.nextGaussian(); }
    }
}
