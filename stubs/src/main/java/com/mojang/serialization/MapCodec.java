// Stand-in for DataFixerUpper's MapCodec (com/mojang/serialization/MapCodec): only unit codecs, no serialization.
package com.mojang.serialization;

import java.util.function.Supplier;

public abstract class MapCodec<A> {
    // The value this codec always decodes to (a unit codec).
    public abstract A defaultValue();

    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public A defaultValue() { return value.get(); }
        };
    }

    public Codec<A> codec() { return this::defaultValue; }
}
