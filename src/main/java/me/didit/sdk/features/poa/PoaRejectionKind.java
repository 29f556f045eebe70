/*
 * Classifies proof-of-address rejection codes into eight kinds. The companion's from upper-cases
 * the code with the root locale and matches it against fixed strings, with several codes sharing
 * one kind and unknown ones becoming OTHER. The enum's static from only forwards to it, and
 * ENTRIES backs getEntries.
 */
package me.didit.sdk.features.poa;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.enums.EnumEntries;

public enum PoaRejectionKind {
    NOT_ACCEPTED,
    NO_ADDRESS,
    LANGUAGE,
    COUNTRY,
    NAME,
    UNREADABLE,
    TOO_OLD,
    OTHER;

    private static final EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /** Static forwarder of the companion member, for Kotlin callers. */
    public static PoaRejectionKind from(String raw) {
        return Companion.from(raw);
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public static final class Companion {

        /**
         * The marker is ignored, so the field initializer can pass null to reach the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }

        /**
         * Maps a rejection reason code to its kind; the code is matched case-insensitively.
         */
        public final PoaRejectionKind from(String raw) {
            // A null code throws NullPointerException here, before any matching.
            raw.getClass();
            // Locale.ROOT keeps the upper-casing the same whatever the device language, so
            // poa_document_expired maps to TOO_OLD under any locale.
            Locale locale = Locale.ROOT;
            locale.getClass();
            String upper = raw.toUpperCase(locale);
            upper.getClass();

            switch (upper) {
                case "POA_DOCUMENT_NOT_SUPPORTED":
                case "POA_DOCUMENT_NOT_SUPPORTED_FOR_APPLICATION":
                case "INVALID_DOCUMENT_TYPE":
                    return PoaRejectionKind.NOT_ACCEPTED;
                case "MISSING_ADDRESS_INFORMATION":
                    return PoaRejectionKind.NO_ADDRESS;
                case "UNSUPPORTED_DOCUMENT_LANGUAGE":
                    return PoaRejectionKind.LANGUAGE;
                case "POA_COUNTRY_MISMATCH_WITH_PROVIDED":
                    return PoaRejectionKind.COUNTRY;
                case "NAME_MISMATCH_WITH_PROVIDED":
                    return PoaRejectionKind.NAME;
                case "POOR_DOCUMENT_QUALITY":
                case "DOCUMENT_UNREADABLE":
                    return PoaRejectionKind.UNREADABLE;
                case "POA_DOCUMENT_EXPIRED":
                    return PoaRejectionKind.TOO_OLD;
                // A misspelt or new code, such as POA_EXPIRED, lands here as OTHER instead of
                // throwing.
                default:
                    return PoaRejectionKind.OTHER;
            }
        }

    }
}
