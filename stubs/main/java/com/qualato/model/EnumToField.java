/*
 * Stand-in for the missing client library of the player service: enum constants as wire names.
 */
package com.qualato.model;

import java.util.Locale;

/**
 * Turns the library's enum constants into their names on the wire.
 */
public final class EnumToField {

    private EnumToField() {
    }

    /** The constant's name on the wire, e.g. FIRST_NAME gives "first_name". */
    public static String getValue(final Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }
}
