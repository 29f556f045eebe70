package me.didit.sdk.features.idmethods

import me.didit.sdk.models.NextStepResponse

/**
 * Outcome of a wallet action: either a direct answer (completion flag and verification code) or
 * the step response the action advanced to.
 */
internal sealed class WalletActionResult {
    /**
     * completed is non-null here, unlike the raw reply; verificationCode may still be null.
     */
    data class Answer(val completed: Boolean, val verificationCode: String?) : WalletActionResult()
    data class StepAdvanced(val response: NextStepResponse) : WalletActionResult()
}
