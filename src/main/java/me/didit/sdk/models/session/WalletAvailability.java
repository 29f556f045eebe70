/*
 * Two availability states, parsed from a wire string by Companion.from.
 */
package me.didit.sdk.models.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import kotlin.jvm.internal.Intrinsics;

public enum WalletAvailability {
    AVAILABLE,
    COMING_SOON;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Kotlin-style synthetic constructor that only delegates to the private one; the static
         * Companion is built with a null marker.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only an exact "coming_soon" gives COMING_SOON; any other string, null included since
         * areEqual accepts null, gives AVAILABLE.
         */
        public static WalletAvailability from(String wire) {
            return Intrinsics.areEqual(wire, "coming_soon") ? WalletAvailability.COMING_SOON : WalletAvailability.AVAILABLE;
        }
    }
}
