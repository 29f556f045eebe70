/*
 * Lists the screens of the ID Methods flow as one sealed hierarchy, so a `when` over it can be
 * exhaustive. Wallet screens each carry the providerId of the wallet in use.
 */
package me.didit.sdk.features.idmethods

/** The screens of the ID Methods flow. */
internal sealed class IdMethodScreen {
    object Entry : IdMethodScreen()

    /** Wallet deep-link handoff. */
    data class WalletLaunch(val providerId: String) : IdMethodScreen()

    data class WalletWaiting(val providerId: String) : IdMethodScreen()

    data class WalletVerified(val providerId: String, val identity: VerifiedIdentity?) : IdMethodScreen()
    /**
     * Defaults to WalletFailure.FAILED with a null reason, so a providerId alone is enough to
     * build it.
     */
    data class WalletFailed(
        val providerId: String,
        val failure: WalletFailure = WalletFailure.FAILED,
        /** Failure reason, when known. */
        val reason: String? = null,
    ) : IdMethodScreen()

    data class WalletConfirmed(val providerId: String) : IdMethodScreen()
    /**
     * providerId defaults to null, so a decline can be shown without a wallet provider.
     */
    data class Declined(val method: IdVerificationMethod, val providerId: String? = null) : IdMethodScreen()

    /**
     * These screens hold no fields, so each is one shared object.
     */
    object LookupForm : IdMethodScreen()
    object LookupSelfieIntro : IdMethodScreen()
    object LookupSelfie : IdMethodScreen()
    object LookupBiometricConsent : IdMethodScreen()
    object LookupFailed : IdMethodScreen()

    object DocumentChooser : IdMethodScreen()
}
