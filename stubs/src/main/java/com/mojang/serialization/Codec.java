// Stand-in for DataFixerUpper's Codec (com/mojang/serialization/Codec): only unit codecs, no serialization.
package com.mojang.serialization;

import java.util.function.Supplier;

public interface Codec<A> {
    // The value this codec always decodes to (a unit codec).
    A defaultValue();

    static <A> Codec<A> unit(A value) { return () -> value; }
    static <A> Codec<A> unit(Supplier<A> value) { return value::get; }

    default MapCodec<A> fieldOf(String name) { return MapCodec.unit(this::defaultValue); }
}
