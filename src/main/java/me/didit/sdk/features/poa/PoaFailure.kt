package me.didit.sdk.features.poa

/** Why the last proof-of-address upload did not go through. */
sealed class PoaFailure {
    /** The server refused the document for [rejection]. */
    data class Rejected(val rejection: PoaRejection) : PoaFailure()

    /** Nothing usable reached the server; the same file can be sent again. */
    data object NotReceived : PoaFailure()

    /** Any other failure, shown as its [text]. */
    data class Message(val text: String) : PoaFailure()
}
