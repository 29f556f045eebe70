package me.didit.sdk

/** Why a verification failed. */
sealed class VerificationError(open val message: String) {
    data class Unknown(override val message: String = "Unknown error") : VerificationError(message)
    object NetworkError : VerificationError("Network error")
    object SessionExpired : VerificationError("Session expired")
    object RetryBlocked : VerificationError("Maximum verification attempts reached")
    object NoInternetConnection : VerificationError("No internet connection")
    object CameraPermissionDenied : VerificationError("Camera permission denied")
}
