/*
 * Lists the reasons a connection may be judged degraded, each tied to a lowercase string.
 */
package me.didit.sdk.core.network;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

/**
 * Reason the network is considered degraded; each constant carries
 * its string value.
 */
public enum ConnectionHint {
    NETWORK_LOST("network_lost"),
    REQUEST_FAILED("request_failed"),
    REQUEST_UNANSWERED("request_unanswered"),
    FOREGROUND("foreground");

    private final String value;
    /**
     * Built once from values() and returned by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    ConnectionHint(String wire) {
        value = wire;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the lowercase string, such as "network_lost", which differs from name()
     * "NETWORK_LOST".
     */
    public final String getValue() {
        return value;
    }
}
