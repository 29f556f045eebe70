/*
 * Lists the compression stages, each carrying the string it is sent under, returned by getWire;
 * getEntries exposes one entry list built once from values() when the enum loads.
 */
package me.didit.sdk.features.face.capture;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

/** Compression stage, with the name it is sent under. */
public enum CompressionStage {
    INITIAL("initial"),
    SHRINK("shrink"),
    TOPUP("topup"),
    FALLBACK("fallback");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
    private final String wire;
    CompressionStage(String wire) {
        this.wire = wire;
    }
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    public String getWire() {
        return wire;
    }
}
