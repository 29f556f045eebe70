package me.didit.sdk.features.face.capture;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

/**
 * Colour handling when decoding: {@link #AS_ENCODED} keeps the source colour space, {@link #SRGB}
 * decodes to sRGB.
 */
public enum DecodeColor {
    AS_ENCODED,
    SRGB;

    /**
     * Built once from values(), so entries keep declaration order: AS_ENCODED, then SRGB.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
