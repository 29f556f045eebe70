package me.didit.sdk.features.location

/** Error shown on the location screens. */
sealed class LocationError {
    /** The request or the step read failed to connect. */
    data object Connection : LocationError()

    /** The server refused; [message] is its text, when it gave one. */
    data class Server(val message: String? = null) : LocationError()
}
