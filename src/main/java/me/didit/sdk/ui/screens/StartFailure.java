/*
 * Sorts a failed start into a network, server or refused outcome, based on an optional HTTP status
 * code, through the companion's of method.
 */
package me.didit.sdk.ui.screens;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum StartFailure {
    NETWORK,
    SERVER,
    REFUSED;

    public static final Companion Companion = new Companion(null);
    /**
     * Built once from values(), so getEntries always returns the same list, in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        // No status code or 408 is a network failure; 429 and 5xx are server failures.
        public static StartFailure of(Integer statusCode) {
            if (statusCode == null || statusCode.intValue() == 408) {
                return StartFailure.NETWORK;
            }
            // Only codes of 500 and above, or exactly 429, count as server failures: 503 or 429
            // gives SERVER, while 404, 401, 499 and even 200 give REFUSED.
            return (statusCode.intValue() >= 500 || statusCode.intValue() == 429) ? StartFailure.SERVER : StartFailure.REFUSED;
        }
    }
}
