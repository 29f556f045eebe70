package me.didit.sdk.features.bank

/**
 * Pairs the verification id with the launcher that decides how the user is sent onward.
 */
data class BankStart(
    val verificationId: String,
    val launcher: BankLauncher,
) {
    /** The redirect URL, or `null` when the launcher is not a redirect. */
    val authorizeUrl: String? get() = (launcher as? BankLauncher.Redirect)?.url

    /** Wraps a bare authorize URL in a redirect launcher. */
    constructor(verificationId: String, url: String) :
        this(verificationId = verificationId, launcher = BankLauncher.Redirect(url))
}
