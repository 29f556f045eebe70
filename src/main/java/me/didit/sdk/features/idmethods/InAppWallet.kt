package me.didit.sdk.features.idmethods

/**
 * Local UI state for an in-session wallet verification.
 *
 * @property verificationCode   The session-scoped code to show to the user,
 *   or `null` before a session is available.
 * @property isSubmitting       True while the session is being submitted.
 * @property isCancelling       True while the session is being cancelled.
 * @property isFinished         True once the session is finished.
 * @property failed             True if submitting or cancelling failed.
 * @property personalCode       The personal code entered in the form, retained so
 *   Retry can resubmit without re-typing it.
 */
data class InAppWallet(
    val verificationCode: String? = null,
    val isSubmitting: Boolean = false,
    val isCancelling: Boolean = false,
    val isFinished: Boolean = false,
    val failed: Boolean = false,
    val personalCode: String = "",
)
