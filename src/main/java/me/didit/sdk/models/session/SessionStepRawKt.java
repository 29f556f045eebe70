/*
 * Holds the Idempotency-Key header name and reads a reported last submission into a
 * SubmissionVerdict, but only when its id equals the expected submission id.
 */
package me.didit.sdk.models.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStepRawKt {
    public static final String IDEMPOTENCY_KEY_HEADER = "Idempotency-Key";

    public static final SubmissionVerdict verdictFor(LastSubmission lastSubmission, String expectedSubmissionId) {
        String lastId;

        lastId = lastSubmission != null ? lastSubmission.getId() : null;
        if (lastId == null) return SubmissionVerdict.UNKNOWN;
        // A missing submission or id gives UNKNOWN, and so does a different id, so another
        // submission's outcome is never read as this one's.
        if (!Intrinsics.areEqual(lastSubmission.getId(), expectedSubmissionId)) return SubmissionVerdict.UNKNOWN;
        // Outcomes map as follows: "processing" to PROCESSING, "failed" to NOT_RECEIVED,
        // "accepted" or "rejected" to ANSWERED, and any other value to UNKNOWN.
        if (Intrinsics.areEqual(lastSubmission.getOutcome(), "processing")) return SubmissionVerdict.PROCESSING;
        if (Intrinsics.areEqual(lastSubmission.getOutcome(), "failed")) return SubmissionVerdict.NOT_RECEIVED;
        if (!Intrinsics.areEqual(lastSubmission.getOutcome(), "accepted") && !Intrinsics.areEqual(lastSubmission.getOutcome(), "rejected")) return SubmissionVerdict.UNKNOWN;

        return SubmissionVerdict.ANSWERED;
    }
}
