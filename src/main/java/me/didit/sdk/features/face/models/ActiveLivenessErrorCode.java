package me.didit.sdk.features.face.models;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.Regex;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error codes for active-liveness failures. Known codes decide whether a
 * failure can be retried; unknown codes are not retryable.
 */

public enum ActiveLivenessErrorCode {
    INVALID_STEP("invalid_step"),
    INVALID_METHOD("invalid_method"),
    LIVENESS_FAILED("liveness_failed"),
    SESSION_EXPIRED("session_expired"),
    SESSION_NOT_FOUND("session_not_found"),
    CAMERA_ERROR("camera_error"),
    NETWORK_ERROR("network_error"),
    SERVER_ERROR("server_error"),
    UNKNOWN("unknown");

    /**
     * The raw code string.
     */
    public final String getCode() {
        return code;
    }

    /**
     * Whether a failure with this code can be retried.
     */
    public final boolean getCanRetry() {
        // Step, method, session and unknown failures are final. Liveness, camera, network and
        // server failures can be retried.
        switch (this) {
            case INVALID_STEP:
            case INVALID_METHOD:
            case SESSION_EXPIRED:
            case SESSION_NOT_FOUND:
            case UNKNOWN:
                return false;
            case LIVENESS_FAILED:
            case CAMERA_ERROR:
            case NETWORK_ERROR:
            case SERVER_ERROR:
                return true;
        }
        // This is reached only if a constant is added without a case above, so a new code defaults
        // to not retryable.
        return false;
    }

    ActiveLivenessErrorCode(String code) {
        this.code = code;
    }

    private final String code;

    /**
     * The default token when no readable message exists.
     */
    public static final String GENERIC_FAILURE_TOKEN = "face_upload_error";

    /**
     * The token for a liveness timeout.
     */
    public static final String LIVENESS_TIMEOUT_TOKEN = "face_liveness_timeout";

    /**
     * The token for a cancelled verification.
     */
    public static final String VERIFICATION_CANCELLED_TOKEN = "face_verification_cancelled";

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    /**
     * Matches a whole string of uppercase letters, digits and underscores, such as "TIMEOUT". Any
     * lowercase letter, space or punctuation makes the message readable text.
     */
    private static final Regex MACHINE_CODE_REGEX = new Regex("^[A-Z0-9_]+$");

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        /**
         * Exact match on the raw code; UNKNOWN when nothing matches.
         */
        public final ActiveLivenessErrorCode from(String value) {
            Iterator<?> iterator = ActiveLivenessErrorCode.getEntries().iterator();
            while (iterator.hasNext()) {
                ActiveLivenessErrorCode code = (ActiveLivenessErrorCode) iterator.next();
                // Codes are compared exactly against the lowercase strings, so "LIVENESS_FAILED"
                // in uppercase maps to UNKNOWN.
                if (Intrinsics.areEqual(code.getCode(), value)) {
                    return code;
                }
            }
            return UNKNOWN;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Maps a message to the token shown to the user: a readable message is
     * returned as is; a machine code becomes the timeout token for a liveness
     * TIMEOUT, otherwise the generic failure token.
     */
    public final String userMessageToken(String message) {
        // Null or empty messages get the generic token before the pattern is checked.
        if (message == null || message.length() == 0) {
            return GENERIC_FAILURE_TOKEN;
        }
        if (MACHINE_CODE_REGEX.matches(message)) {
            // "TIMEOUT" becomes the timeout token only on LIVENESS_FAILED. On any other code,
            // every machine code is generic.
            if (this == LIVENESS_FAILED && Intrinsics.areEqual(message, "TIMEOUT")) {
                return LIVENESS_TIMEOUT_TOKEN;
            }
            return GENERIC_FAILURE_TOKEN;
        }
        // Readable text passes through unchanged; for example, "Face not detected" is returned as
        // is.
        return message;
    }
}
