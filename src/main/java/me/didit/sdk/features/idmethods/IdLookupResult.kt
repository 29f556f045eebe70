package me.didit.sdk.features.idmethods

import me.didit.sdk.models.NextStepResponse

/** Result of an ID lookup. */
internal data class IdLookupResult(
    val verificationId: String?,
    val outcome: LookupOutcome,
    val nextAction: LookupNextAction,
    val attemptsUsed: Int?,
    val maxAttempts: Int?,
    val nextStepName: String?,
    val nextStep: NextStepResponse?,
)
