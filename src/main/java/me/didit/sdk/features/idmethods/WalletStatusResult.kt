package me.didit.sdk.features.idmethods

import me.didit.sdk.models.NextStepResponse
import me.didit.sdk.models.session.WalletProvider

/** Result of a wallet verification status check. */
internal sealed class WalletStatusResult {

    /** Result from the wallet status polling endpoint. */
    data class Status(
        val walletVerificationId: String,
        val provider: WalletProvider,
        val outcome: WalletOutcome,
        val nextAction: WalletNextAction,
        val currentStep: String?,
        /** Where the verification code lives. If true, show in-app code input. */
        val inApp: Boolean = false,
        /** Verification code for the user. */
        val verificationCode: String? = null,
        /** Verified identity data, if any. */
        val identity: VerifiedIdentity? = null,
        /** Failure reason, if any. */
        val failureReason: String? = null
    ) : WalletStatusResult()

    /** The wallet step completed and the workflow advanced to the next step. */
    data class StepAdvanced(
        val response: NextStepResponse,
        val identity: VerifiedIdentity? = null
    ) : WalletStatusResult()
}
