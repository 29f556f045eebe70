package me.didit.sdk.features.signature

import me.didit.sdk.models.NextStepResponse

/** What a signature attempt ends in. */
internal sealed class SignatureAnswer {
    /** The attempt, described by its [receipt]. */
    public data class Attempt(val receipt: SignatureReceipt) : SignatureAnswer()

    /** The session moved on to the next step, described by [response]. */
    public data class StepAdvanced(val response: NextStepResponse) : SignatureAnswer()
}
