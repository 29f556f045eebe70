/*
 * Classifies a list of backend rejection codes into one of six kinds. The codes are checked in a
 * fixed priority order, and the first code present decides the kind. A list with no recognised
 * code maps to OTHER. The static from method and the Companion hold the same logic, so Java and
 * Kotlin callers get the same answer.
 */
package me.didit.sdk.features.documentai;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DocumentAiRejectionKind {
    FILE_TYPE,
    UNREADABLE,
    MISSING_FIELDS,
    EDITED,
    NAME,
    OTHER;
    
    /**
     * Built once from values(), so getEntries returns the constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /** Kotlin callers write DocumentAiRejectionKind.from(codes) (the Java Companion field is hidden from Kotlin). */
    public static DocumentAiRejectionKind from(List<String> codes) {
        // Delegates to the single Companion instance, so both entry points share one priority
        // order.
        return Companion.from(codes);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes only the marker so the static initializer can call it; it adds no behaviour beyond
         * the private constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final DocumentAiRejectionKind from(List<String> codes) {
            // Dereferences the list so a null argument throws NullPointerException before any
            // lookup.
            codes.getClass();
            // Order is the priority: a list holding both DOCUMENT_AI_NAME_MISMATCH and
            // DOCUMENT_AI_UNSUPPORTED_FILE yields FILE_TYPE, because this check runs first.
            // Matching is exact, case-sensitive list membership.
            if (codes.contains("DOCUMENT_AI_UNSUPPORTED_FILE")) {
                return DocumentAiRejectionKind.FILE_TYPE;
            }
            if (codes.contains("DOCUMENT_AI_UNREADABLE_DOCUMENT")) {
                return DocumentAiRejectionKind.UNREADABLE;
            }
            if (codes.contains("DOCUMENT_AI_MISSING_REQUIRED_FIELDS")) {
                return DocumentAiRejectionKind.MISSING_FIELDS;
            }
            if (codes.contains("DOCUMENT_AI_SUSPECTED_MANIPULATION")) {
                return DocumentAiRejectionKind.EDITED;
            }
            if (codes.contains("DOCUMENT_AI_NAME_MISMATCH")) {
                return DocumentAiRejectionKind.NAME;
            }
            // Reached for an empty list or one holding only unknown codes, for example ["X"].
            return DocumentAiRejectionKind.OTHER;
        }
    }
}
