package moe.ixtenia.meets;

import kotlinx.serialization.UnknownFieldException;

/* Thrown by the route serializers when the input holds an element index they do not know. */
public final class UnknownFieldThrower {
    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }
}
