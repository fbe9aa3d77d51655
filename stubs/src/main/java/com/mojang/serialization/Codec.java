// Stand-in for DataFixerUpper's Codec (com/mojang/serialization/Codec): only unit codecs, no serialization.
package com.mojang.serialization;

public interface Codec<A> {
    // The value this codec always decodes to (a unit codec).
    A defaultValue();

    static <A> Codec<A> unit(A value) { return () -> value; }
}
