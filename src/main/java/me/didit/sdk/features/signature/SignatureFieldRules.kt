package me.didit.sdk.features.signature

/** The validation a field declares: length bounds in code points, a pattern, ISO date bounds. */
data class SignatureFieldRules(
    val minLength: Int = 0,
    val maxLength: Int = 500,
    val pattern: Regex? = null,
    val minDate: String? = null,
    val maxDate: String? = null,
)
