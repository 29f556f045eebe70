package me.didit.sdk.features.contact

/**
 * What went wrong on a contact (phone or email) step, as the screens render it.
 * [ContactErrors] builds these from API errors.
 */
sealed class ContactFailure {
    /** The typed number or address needs fixing; shown inline under the field. */
    data class Field(val error: ContactFieldError) : ContactFailure()

    /** The number belongs to another country; the server suggests a correction. */
    data class CountryMismatch(val suggestedNumber: String, val suggestedCountry: String) : ContactFailure()

    /** Rate limited; [retryAfterSeconds] is null when the server gave no wait. */
    data class TooManyTries(val retryAfterSeconds: Int?) : ContactFailure()

    /** The code could not be sent. */
    data object NotSent : ContactFailure()

    /** The code expired; a new one can be requested. */
    data object CodeExpired : ContactFailure()

    /** No sends are left. */
    data object SendsExhausted : ContactFailure()

    /** The entered code is wrong. */
    data object WrongCode : ContactFailure()

    /** Any other error; the screen shows its message text. */
    data object Other : ContactFailure()
}
