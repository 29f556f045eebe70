/*
 * Models a verification session status with two strings per constant: the JSON value, used by Gson
 * through @SerializedName and by fromJsonValue, and a display label that differs from it only for
 * IN_REVIEW and KYC_EXPIRED. Presentation getters map each status to a result color, title and
 * description through switch statements, while getCanContinue, isFinal and isExpired test
 * membership in three static sets. Those sets are initialized after the enum constants, because
 * the constants are created first, so they hold real values once the class is loaded.
 */
package me.didit.sdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

import me.didit.sdk.ui.theme.DiditColors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.EnumEntriesFactory;
import unnamed.SetOperations;
import unnamed.Unreachable;

/**
 * Verification session status. The [jsonValue] is the serialized value; the [displayText] is the short
 * display label.
 */
public enum SessionStatus {
    @SerializedName("Not Started") NOT_STARTED("Not Started", "Not Started"),
    @SerializedName("In Progress") IN_PROGRESS("In Progress", "In Progress"),
    @SerializedName("Approved") APPROVED("Approved", "Approved"),
    @SerializedName("Declined") DECLINED("Declined", "Declined"),
    @SerializedName("In Review") IN_REVIEW("In Review", "Pending Review"),
    @SerializedName("Pre-Review") PRE_REVIEW("Pre-Review", "Pre-Review"),
    @SerializedName("Expired") EXPIRED("Expired", "Expired"),
    @SerializedName("Abandoned") ABANDONED("Abandoned", "Abandoned"),
    /**
     * Shares the label "Expired" with EXPIRED, so the display text alone cannot tell the two
     * apart.
     */
    @SerializedName("Kyc Expired") KYC_EXPIRED("Kyc Expired", "Expired"),
    @SerializedName("Resubmitted") RESUBMITTED("Resubmitted", "Resubmitted"),
    @SerializedName("Awaiting User") AWAITING_USER("Awaiting User", "Awaiting User");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers write SessionStatus.fromJsonValue(value) (the Java Companion field is hidden from Kotlin). */
    public static SessionStatus fromJsonValue(String jsonValue) {
        // Delegates to the companion lookup, so it returns null for an unknown string rather than
        // throwing.
        return Companion.fromJsonValue(jsonValue);
    }


    private final String jsonValue;
    private final String displayText;

    SessionStatus(String jsonValue, String displayText) {
        this.jsonValue = jsonValue;
        this.displayText = displayText;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public String getJsonValue() {
        return jsonValue;
    }

    public String getDisplayText() {
        return displayText;
    }

    /** Color for the status result label. */
    public final long getResultColor_0d7_KjU() {
        // Each of the eleven constants falls in exactly one group, so the default branch is
        // reached only if a constant exists without a case here.
        switch (this) {
            case APPROVED:
                return DiditColors.INSTANCE.getSuccess_0d7_KjU();
            case DECLINED:
            case EXPIRED:
            case ABANDONED:
            case KYC_EXPIRED:
                return DiditColors.INSTANCE.getError_0d7_KjU();
            case IN_REVIEW:
            case PRE_REVIEW:
                return DiditColors.INSTANCE.getWarning_0d7_KjU();
            case NOT_STARTED:
            case IN_PROGRESS:
            case RESUBMITTED:
            case AWAITING_USER:
                return DiditColors.INSTANCE.getSecondary_0d7_KjU();
            default:
                Unreachable.throwNoWhenBranchMatched();
                return 0L;
        }
    }

    /** Result title for the status. */
    public String getResultTitle() {
        // Only APPROVED, DECLINED and the three expiry statuses get their own title; every other
        // status, including NOT_STARTED and IN_PROGRESS, falls to the under-review text.
        switch (this) {
            case APPROVED:
                return "You've been verified!";
            case DECLINED:
                return "Your submission has been declined";
            case EXPIRED:
            case ABANDONED:
            case KYC_EXPIRED:
                return "Session expired";
            default:
                return "Your submission is under review";
        }
    }

    /** Result description for the status. */
    public String getResultDescription() {
        // Groups the statuses the same way as getResultTitle, so the title and description always
        // agree for a given status.
        switch (this) {
            case APPROVED:
                return "That's all, no further action needed";
            case DECLINED:
                return "We couldn't verify your information this time."
                    + " Please return to the application to start the process again.";
            case EXPIRED:
            case ABANDONED:
            case KYC_EXPIRED:
                return "Your verification has expired since it was started more than 7 days ago."
                    + " Need help? Contact your application's support team.";
            default:
                return "Your verification must be reviewed. You will receive a notification with the result.";
        }
    }

    /** Whether the session can still be continued. */
    public boolean getCanContinue() {
        // IN_REVIEW is in neither CONTINUABLE_STATES nor FINAL_STATES, so it reports false for
        // both getCanContinue and isFinal.
        return CONTINUABLE_STATES.contains(this);
    }

    public boolean isFinal() {
        return FINAL_STATES.contains(this);
    }

    /** Whether the session is expired. */
    public boolean isExpired() {
        // Covers EXPIRED and ABANDONED only; KYC_EXPIRED is in FINAL_STATES but returns false
        // here.
        return EXPIRED_STATES.contains(this);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Never returns null when fallback is non-null; for example, an unrecognized string with
         * fallback NOT_STARTED yields NOT_STARTED.
         */
        public final SessionStatus fromJsonValue(String jsonValue, SessionStatus fallback) {
            SessionStatus match = fromJsonValue(jsonValue);
            return match != null ? match : fallback;
        }

        public final SessionStatus fromJsonValue(String jsonValue) {
            // Compares exactly and case-sensitively against each constant's jsonValue in
            // declaration order; a null input matches nothing, because equals is called on the
            // stored value.
            for (SessionStatus status : values()) {
                if (status.jsonValue.equals(jsonValue)) return status;
            }
            // Also accept the all-caps "KYC" spelling.
            if ("KYC Expired".equals(jsonValue)) {
                return KYC_EXPIRED;
            }
            // Any other string, including different casing such as "approved", ends here.
            return null;
        }

        private Companion() {}
    }

    private static final Set<SessionStatus> FINAL_STATES =
        SetOperations.setOf(new SessionStatus[]{APPROVED, DECLINED, EXPIRED, ABANDONED, KYC_EXPIRED});

    private static final Set<SessionStatus> CONTINUABLE_STATES = SetOperations.setOf(new SessionStatus[]{
        NOT_STARTED, IN_PROGRESS, PRE_REVIEW, RESUBMITTED, AWAITING_USER
    });

    private static final Set<SessionStatus> EXPIRED_STATES =
        SetOperations.setOf(new SessionStatus[]{EXPIRED, ABANDONED});
}
