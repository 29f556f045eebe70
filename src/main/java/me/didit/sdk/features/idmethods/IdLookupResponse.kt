package me.didit.sdk.features.idmethods

import me.didit.sdk.models.NextStepResponse

/** The outcome of submitting an ID‑method lookup. */
internal sealed class IdLookupResponse {
    /** A lookup attempt with its result. */
    data class Attempt(val result: IdLookupResult) : IdLookupResponse()

    /** The backend advanced the flow to another step. */
    data class StepAdvanced(val response: NextStepResponse) : IdLookupResponse()

    /** The verification is pending. */
    data class Pending(val verificationId: String) : IdLookupResponse()
}
