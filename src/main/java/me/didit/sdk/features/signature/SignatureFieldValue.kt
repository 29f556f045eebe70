package me.didit.sdk.features.signature

/** A value saved into a field: typed text, a checkbox state, or a mark (null clears it). */
sealed interface SignatureFieldValue {
    data class Text(val text: String?) : SignatureFieldValue
    data class Checked(val checked: Boolean) : SignatureFieldValue
    data class Mark(val mark: SignatureMark?) : SignatureFieldValue
}
