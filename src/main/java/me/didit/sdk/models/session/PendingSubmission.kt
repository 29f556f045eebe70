package me.didit.sdk.models.session

import java.util.UUID

/**
 * A submission for [step] whose outcome this client has not seen yet. Its [key] goes out as the
 * request's `Idempotency-Key`, which the server records as the id of its `last_submission`, so a
 * later read of the session tells whether that very request landed and how it was answered.
 */
class PendingSubmission(
    val step: SessionCurrentStep,
    val key: String = UUID.randomUUID().toString(),
) {
    private fun verdict(last: LastSubmission?): SubmissionVerdict = SessionStepRawKt.verdictFor(last, key)

    /** The server still processes this submission: sending it again could count twice. */
    fun blocksRetry(last: LastSubmission?): Boolean = verdict(last) == SubmissionVerdict.PROCESSING

    /** The server accepted this submission. */
    fun wasAccepted(last: LastSubmission?): Boolean =
        verdict(last) == SubmissionVerdict.ANSWERED && last?.outcome == "accepted"

    /** The server's rejection of this submission (its response body), or null when it wasn't rejected. */
    fun rejection(last: LastSubmission?): String? =
        if (verdict(last) == SubmissionVerdict.ANSWERED && last?.outcome == "rejected") {
            last.response?.toString() ?: ""
        } else {
            null
        }
}
